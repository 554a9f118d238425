package com.pelrerix.encryption;

import android.util.Xml;

import com.pelrerix.model.UpdataInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads update.xml: &lt;info&gt;&lt;version/&gt;&lt;url/&gt;&lt;old_version/&gt;&lt;old_url/&gt;&lt;/info&gt;.
 */
public class UpdataInfoParser {

    public static UpdataInfo getUpdataInfo(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        UpdataInfo info = new UpdataInfo();
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("version".equals(name)) {
                info.setVersion(parser.nextText());
            } else if ("url".equals(name)) {
                info.setUrl(parser.nextText());
            } else if ("old_version".equals(name)) {
                info.setOld_version(parser.nextText());
            } else if ("old_url".equals(name)) {
                info.setOld_url(parser.nextText());
            }
        }
        return info;
    }
}
