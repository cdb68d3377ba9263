/*
 * Describes a paid course as a tree: the course id and name, then ChildCourseBean groups in data,
 * each holding PayCourseBean lessons in catalog. A lesson may carry VideoHistoryBean for playback,
 * VideoLiveInfo for a live session and a list of PPTInfoBean. Any of these may be absent; in the
 * sample, the first group's lessons have neither video object. Every class implements
 * Serializable, so the whole tree serializes as one object.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 付费课程信息
 */
public class PayClassBean implements Serializable{

    /**
     * id : 296be865505949ed5c8125570fd1f253
     * a_name : 图文课程w
     * data : [{"catalog":[{"id":"ce7689c6e7f05d878b554986b996faa6","title":"子课[图文]","type":"2","create_time":1579919533},{"id":"eb15d76105b31d040d719a5171db8f6a","title":"子课[PC]","type":"1","create_time":1579919533},{"id":"ae9a163f752ae23586b4a2e1d0722539","title":"子课3","type":"3","create_time":1579919533}],"a_name":"母课1","p_id":"296be865505949ed5c8125570fd1f253","id":"d9a90edf30f1629b0e6cec326ee8d23f","attr_id":"2"},{"catalog":[{"id":"6245336755e53bb0522c6a5e60bd6022","title":"子课1","type":"1","create_time":1579919533},{"id":"16c6aabdd7211e002fc6b4b4db01608f","title":"子课2","type":"2","create_time":1579919533},{"id":"971cd23675cab5e82ed85ca41d78eeef","title":"子课777","type":"1","create_time":1579996818,"video_history_info":{"type_video":1,"cc_videoid":"ff493c73d914431d917f15744908a907"},"video_live_info":{"number":"1580009963655","livename":"欢螺装同违根","studentClientToken":"<STUDENT_CLIENT_TOKEN>","id":"78714","roomId":"6240214"},"video_start_time":"2020-01-25 18:46:06","video_end_time":"2020-01-26 00:00:00"}],"a_name":"母课2","p_id":"296be865505949ed5c8125570fd1f253","id":"6022fd9d9e5d9909cd67e7127d7eb3ef","attr_id":"3"}]
     */

    public String id;
    public String a_name;
    public List<ChildCourseBean> data;

    /**
     * One group of lessons; in the sample, p_id repeats the enclosing course id.
     */
    public static class ChildCourseBean implements Serializable{

        /**
         * catalog : [{"id":"ce7689c6e7f05d878b554986b996faa6","title":"子课[图文]","type":"2","create_time":1579919533},{"id":"eb15d76105b31d040d719a5171db8f6a","title":"子课[PC]","type":"1","create_time":1579919533},{"id":"ae9a163f752ae23586b4a2e1d0722539","title":"子课3","type":"3","create_time":1579919533}]
         * a_name : 母课1
         * p_id : 296be865505949ed5c8125570fd1f253
         * id : d9a90edf30f1629b0e6cec326ee8d23f
         * attr_id : 2
         */


        public String a_name;
        public String id;
        public String attr_id;

        public List<PayCourseBean> catalog;
        public String p_id;

    }

    public static class PayCourseBean  implements Serializable{

        /**
         * id : ce7689c6e7f05d878b554986b996faa6
         * title : 子课[图文]
         * create_time : 1579919533
         * video_history_info : {"type_video":1,"cc_videoid":"ff493c73d914431d917f15744908a907"}
         * video_start_time : 2020-01-25 18:46:06
         * video_end_time : 2020-01-26 00:00:00
         */

        public String id;
        public String title;
        /**
         * The sample sends a number, which is held here as a string.
         */
        public String create_time;
        /**
         * In the sample, this and video_end_time are text in yyyy-MM-dd HH:mm:ss form.
         */
        public String video_start_time;
        public String video_end_time;
        public String is_try_see;
        // 视频回放
        public VideoHistoryBean video_history_info;
        // 视频直播
        public VideoLiveInfo video_live_info;

        public String catalog_attr_id;
        /**
         * Client-side flags with no counterpart in the sample; both start false.
         */
        public boolean isChild = false;
        public boolean isPlaying = false;
        public List<PPTInfoBean> ppt_info;
        /**
         * Not in the sample; it stays 0 until set.
         */
        public int position;
        public String image_url;
    }

    /**
     * Holds a video id and a string type_video, which the sample sends as the number 1.
     */
    public static class VideoHistoryBean  implements Serializable{

        /**
         * type_video : 1
         * cc_videoid : ff493c73d914431d917f15744908a907
         */

        // 1，公司购买 2，机构购买
        public String type_video;
        public String cc_videoid;
    }

    public static class VideoLiveInfo  implements Serializable {

        /**
         * number : 1580009963655
         * livename : 欢螺装同违根
         * studentClientToken : <STUDENT_CLIENT_TOKEN>
         * id : 78714
         * roomId : 6240214
         */
        // 课程ID
        public String id;
        // 课程名称
        public String livename;
        // 课程唯一ID
        public String number;
        /**
         * Kept as a string, while the sample sends a digit string.
         */
        public String roomId;
        // 学生登入的Token
        public String studentClientToken;
    }

    /**
     * One slide document as a name and URL pair; a lesson's ppt_info holds a list of these.
     */
    public static class PPTInfoBean implements Serializable{

        public String ppt_name;
        public String ppt_url;
    }
}
