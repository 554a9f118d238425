/*
 * Stand-in for the Senter NFC ID-card reader (a device with its decoding server; not rebuilt): a
 * tag intent yields the card given by the System properties bxaq.idcard.number and
 * bxaq.idcard.name, as the JSON of an IdentityCardZ; with no card set, the read fails with the
 * reader's code "1". Each read tells the handler that reading started (MSG_READING).
 */
package com.pelrerix.utils;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

public class NFCReaderHelper {
    public static final int MSG_READING = 10;

    private final Handler handler;

    public NFCReaderHelper(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setServerAddress(String serverAddress) {
    }

    public void setServerPort(int serverPort) {
    }

    /** Arms the reader; the card arrives as a tag intent. */
    public void read() {
    }

    public boolean isNFC(Intent intent) {
        String action = intent.getAction();
        return NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
    }

    /** The card as JSON, or the reader's error code. */
    public String readCardWithIntent(Intent intent) {
        handler.sendEmptyMessage(MSG_READING);
        String number = System.getProperty("bxaq.idcard.number");
        if (number == null) {
            return "1";
        }
        JSONObject card = new JSONObject();
        card.put("cardNo", number);
        card.put("name", System.getProperty("bxaq.idcard.name", ""));
        return card.toJSONString();
    }
}
