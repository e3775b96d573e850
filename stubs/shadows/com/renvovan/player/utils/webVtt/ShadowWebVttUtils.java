package com.renvovan.player.utils.webVtt;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the player library's native WebVTT parser (the natives nParseWebVttHeader and
 * nParseWebVttDialogue behind WebVttUtils). It reads WebVTT text into the objects WebVttResolver
 * reads, and only as far as the resolver uses them: the header's STYLE blocks (::cue, ::cue(.class),
 * ::cue(#id) with colour, background, font family/size/weight/style, text-shadow and
 * -webkit-text-stroke) and REGION blocks; a cue's identifier, settings line and text runs with
 * b, i and c.class tags.
 */
@Implements(WebVttUtils.class)
public class ShadowWebVttUtils {

    private static final Pattern CUE_RULE = Pattern.compile("::cue(?:\\(([^)]*)\\))?\\s*\\{([^}]*)\\}");
    private static final Pattern LENGTH = Pattern.compile("(-?[0-9.]+)(px|em|%)?");

    @Implementation
    protected static Object nParseWebVttHeader(String text) {
        WebVttHeader header = new WebVttHeader();
        VttCssStyle defaultStyle = new VttCssStyle();
        defaultStyle.styleId = VttCssStyle.DEFAULT_STYLE_ID;
        Map<String, VttCssStyle> styles = new HashMap<>();
        Map<String, VttRegion> regions = new HashMap<>();
        if (text != null) {
            for (String block : text.replace("\r\n", "\n").replace('\r', '\n').split("\n\\s*\n")) {
                String trimmed = block.trim();
                if (trimmed.startsWith("STYLE")) {
                    readStyles(trimmed.substring("STYLE".length()), defaultStyle, styles);
                } else if (trimmed.startsWith("REGION")) {
                    VttRegion region = readRegion(trimmed.substring("REGION".length()));
                    if (region.regionId != null) {
                        regions.put(region.regionId, region);
                    }
                }
            }
        }
        header.setDefaultStyle(defaultStyle);
        header.setStyleMap(styles);
        header.setRegionMap(regions);
        return header;
    }

    @Implementation
    protected static Object nParseWebVttDialogue(Object header, String cue) {
        WebVttDialogue dialogue = new WebVttDialogue();
        String[] lines = (cue == null ? "" : cue.replace("\r\n", "\n").replace('\r', '\n')).split("\n", -1);
        int timing = -1;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains("-->")) {
                timing = i;
                break;
            }
        }
        VttCueSetting setting = new VttCueSetting();
        StringBuilder payload = new StringBuilder();
        int from = 0;
        if (timing >= 0) {
            dialogue.mIdentifier = timing > 0 ? lines[0].trim() : "";
            String[] afterArrow = lines[timing].substring(lines[timing].indexOf("-->") + 3).trim().split("\\s+");
            for (int i = 1; i < afterArrow.length; i++) {
                readSetting(afterArrow[i], setting);
            }
            from = timing + 1;
        }
        for (int i = from; i < lines.length; i++) {
            if (payload.length() > 0) {
                payload.append('\n');
            }
            payload.append(lines[i]);
        }
        String content = payload.toString().replaceAll("\\n+$", "");
        dialogue.mContent = content;
        dialogue.setCueSetting(setting);
        dialogue.setSplitInfos(readRuns(content));
        return dialogue;
    }

    // ---- header ----

    private static void readStyles(String css, VttCssStyle defaultStyle, Map<String, VttCssStyle> styles) {
        Matcher rule = CUE_RULE.matcher(css);
        while (rule.find()) {
            String selectors = rule.group(1);
            String body = rule.group(2);
            if (selectors == null || selectors.trim().isEmpty()) {
                readDeclarations(body, defaultStyle);
                continue;
            }
            for (String selector : selectors.split(",")) {
                String s = selector.trim();
                if (s.length() < 2 || (s.charAt(0) != '.' && s.charAt(0) != '#')) {
                    continue;
                }
                String key = s.substring(1);
                VttCssStyle style = styles.get(key);
                if (style == null) {
                    style = new VttCssStyle();
                    style.styleId = key;
                    styles.put(key, style);
                }
                readDeclarations(body, style);
            }
        }
    }

    private static void readDeclarations(String body, VttCssStyle style) {
        for (String declaration : body.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim();
            switch (name) {
                case "color": {
                    Integer c = color(value);
                    if (c != null) {
                        style.fontColor = c;
                        style.styleFlags |= VttCssStyle.STYLE_HAS_FONT_COLOR;
                    }
                    break;
                }
                case "background":
                case "background-color": {
                    Integer c = color(value);
                    if (c != null) {
                        style.backgroundColor = c;
                        style.styleFlags |= VttCssStyle.STYLE_HAS_BACKGROUND_COLOR;
                    }
                    break;
                }
                case "font-family":
                    style.fontName = value.split(",")[0].trim().replace("\"", "").replace("'", "");
                    style.styleFlags |= VttCssStyle.STYLE_HAS_FONT_NAME;
                    break;
                case "font-size": {
                    Matcher m = LENGTH.matcher(value);
                    if (m.matches()) {
                        float number = Float.parseFloat(m.group(1));
                        if ("em".equals(m.group(2))) {
                            style.fontSizeEm = number;
                        } else if ("%".equals(m.group(2))) {
                            style.fontSizePercent = number;
                        } else {
                            style.fontSizePx = (int) number;
                        }
                        style.styleFlags |= VttCssStyle.STYLE_HAS_FONT_SIZE;
                    }
                    break;
                }
                case "font-weight":
                    style.mBold = value.startsWith("bold") || (value.matches("[0-9]+") && Integer.parseInt(value) >= 600);
                    style.styleFlags |= VttCssStyle.STYLE_HAS_FONT_WEIGHT;
                    break;
                case "font-style":
                    style.mItalic = value.equals("italic") || value.equals("oblique");
                    style.styleFlags |= VttCssStyle.STYLE_HAS_FONT_STYLE;
                    break;
                case "text-shadow": {
                    int width = 0;
                    Integer c = null;
                    for (String token : value.split("\\s+")) {
                        Matcher m = LENGTH.matcher(token);
                        if (m.matches()) {
                            width = Math.max(width, Math.abs((int) Float.parseFloat(m.group(1))));
                        } else if (c == null) {
                            c = color(token);
                        }
                    }
                    style.shadowWidth = width;
                    style.styleFlags |= VttCssStyle.STYLE_HAS_SHADOW_WIDTH;
                    if (c != null) {
                        style.shadowColor = c;
                        style.styleFlags |= VttCssStyle.STYLE_HAS_SHADOW_COLOR;
                    }
                    break;
                }
                case "-webkit-text-stroke":
                    for (String token : value.split("\\s+")) {
                        Matcher m = LENGTH.matcher(token);
                        Integer c;
                        if (m.matches()) {
                            style.outlineWidth = (int) Float.parseFloat(m.group(1));
                            style.styleFlags |= VttCssStyle.STYLE_HAS_OUTLINE_WIDTH;
                        } else if ((c = color(token)) != null) {
                            style.outlineColor = c;
                            style.styleFlags |= VttCssStyle.STYLE_HAS_OUTLINE_COLOR;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** CSS colour: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() or a colour name; null when unknown. */
    private static Integer color(String value) {
        String v = value.trim().toLowerCase();
        try {
            if (v.startsWith("#")) {
                String hex = v.substring(1);
                if (hex.length() == 3) {
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                }
                if (hex.length() == 6) {
                    return 0xFF000000 | Integer.parseInt(hex, 16);
                }
                if (hex.length() == 8) {
                    long rgba = Long.parseLong(hex, 16);
                    return (int) (((rgba & 0xFF) << 24) | (rgba >> 8));
                }
                return null;
            }
            if (v.startsWith("rgb")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static VttRegion readRegion(String settings) {
        VttRegion region = new VttRegion();
        for (String token : settings.trim().split("\\s+")) {
            int colon = token.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = token.substring(0, colon);
            String value = token.substring(colon + 1);
            try {
                switch (name) {
                    case "id":
                        region.regionId = value;
                        break;
                    case "width":
                        region.width = percent(value);
                        break;
                    case "lines":
                        region.lines = Integer.parseInt(value);
                        break;
                    case "regionanchor": {
                        String[] xy = value.split(",");
                        region.regionAnchorX = percent(xy[0]);
                        region.regionAnchorY = percent(xy[1]);
                        break;
                    }
                    case "viewportanchor": {
                        String[] xy = value.split(",");
                        region.viewportAnchorX = percent(xy[0]);
                        region.viewportAnchorY = percent(xy[1]);
                        break;
                    }
                    case "scroll":
                        region.scroll = value;
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // a malformed value leaves that setting out, as WebVTT asks
            }
        }
        return region;
    }

    private static float percent(String value) {
        if (!value.endsWith("%")) {
            throw new IllegalArgumentException(value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1));
    }

    // ---- cue ----

    private static void readSetting(String token, VttCueSetting setting) {
        int colon = token.indexOf(':');
        if (colon <= 0) {
            return;
        }
        String name = token.substring(0, colon);
        String[] value = token.substring(colon + 1).split(",", 2);
        try {
            switch (name) {
                case "region":
                    setting.region = value[0];
                    break;
                case "vertical":
                    if (!value[0].equals("rl") && !value[0].equals("lr")) {
                        return;
                    }
                    setting.vertical = value[0].equals("rl") ? VttCueSetting.WebVttVertical.RL : VttCueSetting.WebVttVertical.LR;
                    break;
                case "line": {
                    VttCueSetting.WebVttAlign align = value.length > 1 ? align(value[1]) : null;
                    if (align == VttCueSetting.WebVttAlign.INVALID) {
                        return;
                    }
                    if (value[0].endsWith("%")) {
                        setting.line = new VttCueSetting.WebVttAutoValue(percent(value[0]), VttCueSetting.WebVttValueType.PERCENTAGE);
                    } else {
                        setting.line = new VttCueSetting.WebVttAutoValue(Float.parseFloat(value[0]), VttCueSetting.WebVttValueType.LINE_NUMBER);
                    }
                    setting.snapToLines = setting.line.getType() == VttCueSetting.WebVttValueType.LINE_NUMBER;
                    if (align != null) {
                        setting.lineAlign = align;
                    }
                    break;
                }
                case "position": {
                    VttCueSetting.WebVttAlign align = value.length > 1 ? align(value[1]) : null;
                    if (align == VttCueSetting.WebVttAlign.INVALID) {
                        return;
                    }
                    setting.position = new VttCueSetting.WebVttAutoValue(percent(value[0]), VttCueSetting.WebVttValueType.PERCENTAGE);
                    if (align != null) {
                        setting.positionAlign = align;
                    }
                    break;
                }
                case "size":
                    setting.size = new VttCueSetting.WebVttAutoValue(percent(value[0]), VttCueSetting.WebVttValueType.PERCENTAGE);
                    break;
                case "align": {
                    VttCueSetting.WebVttAlign align = align(value[0]);
                    if (align == VttCueSetting.WebVttAlign.INVALID) {
                        return;
                    }
                    setting.align = align;
                    break;
                }
                default:
                    return;
            }
            setting.hasSettings = true;
        } catch (RuntimeException ignored) {
            // a malformed value leaves that setting out, as WebVTT asks
        }
    }

    private static VttCueSetting.WebVttAlign align(String word) {
        switch (word) {
            case "start":
                return VttCueSetting.WebVttAlign.START;
            case "center":
            case "middle":
                return VttCueSetting.WebVttAlign.CENTER;
            case "end":
                return VttCueSetting.WebVttAlign.END;
            case "left":
            case "line-left":
                return VttCueSetting.WebVttAlign.LEFT;
            case "right":
            case "line-right":
                return VttCueSetting.WebVttAlign.RIGHT;
            case "auto":
                return VttCueSetting.WebVttAlign.AUTO;
            default:
                return VttCueSetting.WebVttAlign.INVALID;
        }
    }

    /** Splits the cue text at its tags into runs carrying the open classes and the innermost b or i. */
    private static List<WebVttDialogue.SplitInfo> readRuns(String content) {
        List<WebVttDialogue.SplitInfo> runs = new ArrayList<>();
        List<String[]> open = new ArrayList<>(); // each entry: tag name, then its classes
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i <= content.length()) {
            int lt = i < content.length() ? content.indexOf('<', i) : -1;
            int gt = lt >= 0 ? content.indexOf('>', lt) : -1;
            if (lt < 0 || gt < 0) {
                text.append(content, i, content.length());
                addRun(runs, text, open);
                break;
            }
            text.append(content, i, lt);
            String tag = content.substring(lt + 1, gt).trim();
            i = gt + 1;
            if (tag.isEmpty() || Character.isDigit(tag.charAt(0))) {
                continue; // timestamp tag
            }
            addRun(runs, text, open);
            if (tag.startsWith("/")) {
                String name = tag.substring(1).trim();
                for (int k = open.size() - 1; k >= 0; k--) {
                    if (open.get(k)[0].equals(name)) {
                        while (open.size() > k) {
                            open.remove(open.size() - 1);
                        }
                        break;
                    }
                }
            } else {
                open.add(tag.split("\\s", 2)[0].split("\\."));
            }
        }
        return runs;
    }

    private static void addRun(List<WebVttDialogue.SplitInfo> runs, StringBuilder text, List<String[]> open) {
        if (text.length() == 0) {
            return;
        }
        WebVttDialogue.SplitInfo run = new WebVttDialogue.SplitInfo();
        run.content = text.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", "\u00A0")
                .replace("&lrm;", "\u200E").replace("&rlm;", "\u200F").replace("&amp;", "&");
        run.pseudoClass = "";
        for (String[] tag : open) {
            for (int k = 1; k < tag.length; k++) {
                run.styleIds.add(tag[k]);
            }
            if (tag[0].equals("b") || tag[0].equals("i")) {
                run.pseudoClass = tag[0];
            }
        }
        run.index = runs.size();
        runs.add(run);
        text.setLength(0);
    }
}
