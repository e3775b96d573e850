/*
 * Keeps an ordered list of remote publishers, each wrapped with the render views assigned to it.
 * Entries can be looked up by call id, stream label or pull URL. Entries are added as given,
 * duplicates included. The lookups return the first match in insertion order, while removeByCallId
 * drops every match.
 */
package com.alivc.live.core;

import android.text.TextUtils;

import com.alivc.live.AliLiveRenderView;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.alirtcInterface.PublisherInfo;

public class RemoteParticipantCtrl {

    private List<RemoteParticipantInfo> mRemoteParticipantInfoList = new ArrayList<RemoteParticipantInfo>();

    /**
     * Null is ignored. There is no duplicate check, so the same call id can appear more than once.
     */
    public void addRemoteParticipantInfo(RemoteParticipantInfo remoteParticipantInfo){
        if (remoteParticipantInfo == null){
            return;
        }
        mRemoteParticipantInfoList.add(remoteParticipantInfo);
    }

    /**
     * Only the first entry with that call id gets the view, and unknown ids are ignored.
     */
    public void setRenderView(String call_id,AliLiveRenderView zoomFrameLayout){
        for (RemoteParticipantInfo info : mRemoteParticipantInfoList){
            if (call_id.equals(info.getCallId())){
                info.cameraSurfaceView = zoomFrameLayout;
                return;
            }
        }
    }

    /**
     * Walks backwards so that removing index i does not shift entries not yet visited.
     * TextUtils.equals lets a null call_id match entries whose call id is null.
     */
    public void removeByCallId(String call_id){
        for (int i = mRemoteParticipantInfoList.size() - 1; i >= 0; i--){
            if (TextUtils.equals(call_id, mRemoteParticipantInfoList.get(i).getCallId())){
                mRemoteParticipantInfoList.remove(i);
            }
        }
    }

    /**
     * An empty or null call id yields null. Otherwise it returns the first matching entry's view,
     * or null if no entry matches.
     */
    public AliLiveRenderView getRenderView(String call_id ,int videoTrackType){

        if(TextUtils.isEmpty(call_id)){
            return null;
        }
        for (RemoteParticipantInfo info : mRemoteParticipantInfoList){
            if (call_id.equals(info.getCallId())){
                return info.getRenderView(videoTrackType);
            }
        }
        return null;
    }


    /**
     * Collects each entry's publisherInfo.call_id, one per entry in list order, with duplicates
     * kept.
     */
    public List<String> getAllPublisherUrl(){
        List<String> allPublisherUrl = new ArrayList<>();
        for (RemoteParticipantInfo info : mRemoteParticipantInfoList){
            allPublisherUrl.add(info.publisherInfo.call_id);
        }
        return allPublisherUrl;
    }

    /**
     * Returns the first match in insertion order, or null. findByStreamLabel and findByUrl work
     * the same way on stream_label and pull_url.
     */
    public RemoteParticipantInfo findByCallId(String callId){
        for(RemoteParticipantInfo info : mRemoteParticipantInfoList){
            if(info.publisherInfo.call_id.equals(callId)){
                return info;
            }
        }

        return null;
    }
    public RemoteParticipantInfo findByStreamLabel(String streamLabel){
        for(RemoteParticipantInfo info : mRemoteParticipantInfoList){
            if(info.publisherInfo.stream_label.equals(streamLabel)){
                return info;
            }
        }

        return null;
    }
    public RemoteParticipantInfo findByUrl(String url){
        for(RemoteParticipantInfo info : mRemoteParticipantInfoList){
            if(info.publisherInfo.pull_url.equals(url)){
                return info;
            }
        }

        return null;
    }


    /**
     * Pairs a publisher with its camera and screen views. Both views stay null until assigned.
     */
    public static class RemoteParticipantInfo{
        public PublisherInfo publisherInfo = null ;

        public AliLiveRenderView cameraSurfaceView = null;
        public AliLiveRenderView screenSurfaceView = null;

        public RemoteParticipantInfo(PublisherInfo publisherInfo ){
            this.publisherInfo = publisherInfo;
        }

        public String getCallId(){
            if(publisherInfo != null){
                return publisherInfo.call_id;
            }
            return null;
        }
        /**
         * Returns cameraSurfaceView for every track type.
         */
        public AliLiveRenderView getRenderView( int videoTrackType){
            return cameraSurfaceView;
        }
    }
}
