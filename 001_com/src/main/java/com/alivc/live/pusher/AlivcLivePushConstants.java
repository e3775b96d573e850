package com.alivc.live.pusher;

/**
 * Constants shared by the pusher, its licence check and its event reports.
 */
@Visible
public class AlivcLivePushConstants {

    private AlivcLivePushConstants() {
    }

    /**
     * Category of a reported event; its name is the log topic. The native crash reporter sends an
     * index into this order.
     */
    public enum LogEventType {
        /**
         * Adding or reordering constants shifts every index the native side sends, so new
         * categories go at the end.
         */
        action,
        event,
        error;

        public String getTopic() {
            return name();
        }
    }

    /**
     * The same categories under the names the biz reporters use.
     */
    public enum TopicType {
        action,
        event,
        error;

        public String getName() {
            return name();
        }
    }

    /**
     * A third copy of the same three categories. All these enums must keep identical names and
     * order.
     */
    public enum ReportEventType {
        action,
        event,
        error;

        public String getName() {
            return name();
        }
    }

    /**
     * Crash category sent by index from the native crash reporter, in the LogEventType order.
     */
    public enum CrashType {
        action,
        event,
        error
    }

    /**
     * Result of the licence check; the native code reports an index into this order, 0 being
     * success.
     */
    public enum AlivcLiveLicenseCheckResultCode {
        AlivcLiveLicenseCheckResultCodeSuccess,
        AlivcLiveLicenseCheckResultCodeInvalid,
        AlivcLiveLicenseCheckResultCodeExpired,
        AlivcLiveLicenseCheckResultCodeUnknown;

        /**
         * An index outside the known codes maps to Unknown.
         */
        public static AlivcLiveLicenseCheckResultCode fromNativeIndex(int index) {
            AlivcLiveLicenseCheckResultCode[] codes = values();
            // The check keeps values[index] from throwing ArrayIndexOutOfBoundsException on bad
            // native input.
            if (index < 0 || index >= codes.length) {
                return AlivcLiveLicenseCheckResultCodeUnknown;
            }
            // Index 3 is Unknown itself, so a caller cannot tell it apart from an out-of-range
            // index.
            return codes[index];
        }
    }
}
