/*
 * Stand-in for the Gensee live SDK's chat message, which is not served: a message's sender, the
 * sender's role and its rich text.
 */
package com.gensee.entity;

public class ChatMsg {
    private final String mSender;
    private final int mSenderRole;
    private final String mRichText;

    public ChatMsg(String sender, int senderRole, String richText) {
        mSender = sender;
        mSenderRole = senderRole;
        mRichText = richText;
    }

    public String getSender() {
        return mSender;
    }

    public int getSenderRole() {
        return mSenderRole;
    }

    public String getRichText() {
        return mRichText;
    }
}
