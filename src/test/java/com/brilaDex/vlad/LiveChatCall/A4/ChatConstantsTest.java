/*
 * Checks both ChatConstants helpers: a code point in the Basic Multilingual Plane becomes one
 * char, one above it becomes a UTF-16 surrogate pair.
 */
package com.brilaDex.vlad.LiveChatCall.A4;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.ChatConstants;

@RunWith(RobolectricTestRunner.class)
public class ChatConstantsTest {
    @Test
    public void codePointsBecomeOneCharOrSurrogatePair() {
        assertEquals("\u2764", ChatConstants.codePointToString(0x2764));
        assertEquals("\uD83D\uDE18", ChatConstants.toEmojiString(0x1F618));
    }
}
