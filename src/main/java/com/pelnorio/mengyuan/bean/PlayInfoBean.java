package com.pelnorio.mengyuan.bean;

/**
 * Not Serializable. Size and Duration are text, so "5.000000" must be parsed before any
 * arithmetic; PlayURL is not in the sample.
 */
public class PlayInfoBean {

    /**
     * ModificationTime : 2019-05-22T03:24:21Z
     * Definition : LD
     * Size : 3002397
     * StreamType : video
     * JobId : e874631037674cf682bbe8e6d95735c0
     * Format : m3u8
     * Duration : 5.000000
     */

    public String ModificationTime;
    public String Definition;
    public String Size;
    public String StreamType;
    public String JobId;
    public String PlayURL;
    public String Format;
    public String Duration;
}
