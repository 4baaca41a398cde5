/*
 * Holds a static helper that gets the ClipboardManager from the given Context and replaces the
 * primary clip with a plain-text clip labelled "tip".
 */
package com.obtalia.lifehacks.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Utilities {

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("tip", text));
    }
}
