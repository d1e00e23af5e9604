/*
 * Reads the platform font configuration at /system/etc/fonts.xml and keeps one chosen font per
 * family. It then turns those choices into a list of existing paths under /system/fonts/.
 * parseFontXml fills the families map, handing each family element to parseFamily and skipping
 * other elements with skipTag. getFontFiles must run afterwards, or it returns an empty array.
 * Parse and I/O errors are only logged, so families stored before the error remain.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontConfigParser {
    /**
     * Insertion order is kept, and a put on an existing key replaces the value without moving it.
     * So the output follows each key's first appearance in the file.
     */
    private Map<String, StyleOrder> families = new LinkedHashMap<>();

    public String[] getFontFiles() {
        // The LinkedHashSet drops a path chosen by more than one family and keeps first-seen
        // order.
        Set<String> result = new LinkedHashSet<>();
        for (Map.Entry<String, StyleOrder> entry : families.entrySet()) {
            StyleConfig styleConfig = entry.getValue().config;
            if (styleConfig == null) {
                SmartLog.i("FontConfigParser", LogHelper.newBuilder("family ").append(entry.getKey()).append(" has no font file").toString());
            } else {
                String filePath = LogHelper.newBuilder("/system/fonts/").append(styleConfig.path).toString();
                // Only paths that exist as regular files are returned. Families with no chosen
                // font, or whose file is missing, are logged and left out.
                if (new File(filePath).isFile()) {
                    result.add(filePath);
                } else {
                    LogHelper.logJoined("font file not exist ", filePath, "FontConfigParser");
                }
            }
        }

        String[] paths = new String[result.size()];
        result.toArray(paths);
        return paths;
    }

    public void parseFontXml() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);

            parser.setInput(new FileInputStream("/system/etc/fonts.xml"), null);
            // nextTag moves to the root element, and require throws unless that element is
            // familyset; the catch below turns the exception into a log line.
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, null, "familyset");
            // Nested elements are consumed completely by parseFamily or skipTag, so the first
            // END_TAG seen here belongs to familyset.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("family".equals(parser.getName())) {
                    parseFamily(parser);
                } else {
                    skipTag(parser);
                }
            }
            parser.require(XmlPullParser.END_TAG, null, "familyset");
        } catch (XmlPullParserException | IOException e) {
            Log.d("FontConfigParser", "parseXml " + e);
        }
    }

    private void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Starts at depth 1 for the element being skipped. Each START_TAG adds one and each
        // END_TAG removes one, and reading stops when the depth returns to zero. Other events are
        // only logged.
        int depth = 1;
        while (depth != 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else {
                Log.d("FontConfigParser", "skip event " + type);
            }
        }
    }

    private void parseFamily(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "family");
        StyleOrder familyStyle = new StyleOrder();

        // The lang attribute replaces the name whenever it is present. When both are absent or
        // empty, a key is generated from the map size, so with two families stored the key becomes
        // FONT_FAMILY_TAG_2.
        String familyName = parser.getAttributeValue(null, "name");
        if (familyName == null) {
            familyName = "";
        }
        String lang = parser.getAttributeValue(null, "lang");
        if (lang != null) {
            familyName = lang;
        }
        if (TextUtils.isEmpty(familyName)) {
            familyName = LogHelper.newBuilder("FONT_FAMILY_TAG_").append(families.size()).toString();
        }
        String style = parser.getAttributeValue(null, "variant");
        if (style != null) {
            familyStyle.style = style;
        }
        // If an entry with this key exists and its compareStyle against the new variant returns
        // true, the whole new family is skipped and the stored one is kept.
        StyleOrder oldStyle = families.get(familyName);
        if (oldStyle != null && oldStyle.compareStyle(familyStyle)) {
            SmartLog.i("FontConfigParser", "discard font family " + familyName + " for priority");
            skipTag(parser);
            return;
        }
        StyleConfig curFont;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (!parser.getName().equals("font")) {
                skipTag(parser);
                continue;
            }
            parser.require(XmlPullParser.START_TAG, null, "font");
            curFont = new StyleConfig();
            String index = parser.getAttributeValue(null, "index");
            if (index == null) {
                curFont.setIndex(0);
            } else {
                curFont.setIndex(Integer.parseInt(index));
            }
            // The element's trimmed text is the file name; a font element whose next event is not
            // text is dropped.
            if (parser.next() == XmlPullParser.TEXT) {
                curFont.path = parser.getText().trim();
            } else {
                curFont = null;
            }
            skipTag(parser);
            parser.require(XmlPullParser.END_TAG, null, "font");

            if (curFont != null) {
                StyleConfig current = familyStyle.config;
                // A later font replaces the current one only if isPreferredOver holds. For two
                // index-0 entries, A-Regular.ttf then A-Medium.ttf, Medium wins because MEDIUM
                // ranks before REGULAR.
                if (current != null && !curFont.isPreferredOver(current)) {
                    LogHelper.logAppended(LogHelper.newBuilder("discard font ").append(curFont.path).append(",current "),
                            familyStyle.config.path, "FontFamily");
                    continue;
                }
                if (familyStyle.config == null) {
                    LogHelper.logAppended(LogHelper.newBuilder("add font "), curFont.path, "FontFamily");
                } else {
                    LogHelper.logAppended(LogHelper.newBuilder("replace font ").append(familyStyle.config.path).append(" to "),
                            curFont.path, "FontFamily");
                }
                familyStyle.config = curFont;
            }
        }
        parser.require(XmlPullParser.END_TAG, null, "family");
        // The family is stored even when no font was chosen, leaving config null, which
        // getFontFiles then reports.
        families.put(familyName, familyStyle);
    }
}
