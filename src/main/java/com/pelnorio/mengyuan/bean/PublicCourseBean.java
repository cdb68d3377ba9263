/*
 * Serializable model of one public live course: name, description, start and end times as text,
 * appointment data, teacher info, a LiveInfoBean for the live room and a list of HistoryInfoBean
 * for recorded playback. Two client-side flags, hasSpilt and hasType, start as true and false.
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

public class PublicCourseBean implements Serializable{

    /**
     * live_name : 公共直播课
     * desc : 直播课描述
     * time_start : 2019-12-31 00:00
     * time_end : 2019-12-31 12:00
     * live_id : 1080336
     * live_info : {"number":"1577764287771","roomId":5603854,"assistantToken":"<ASSISTANT_TOKEN>","studentJoinUrl":"https://view.csslcloud.net/api/view/index?roomid=<ROOM_ID>&userid=<USER_ID>","studentClientToken":"<STUDENT_CLIENT_TOKEN>"}
     * public_img : /uploads/course37f20f3a1de5a369e4173690aa24e9f9.png
     * is_appointment : 0
     * avatar : /uploads/avatar/7c65ae1435fe65fdc0b38882abe40fa5.png
     * class_ids : 2f23558bbd4e9191e7a4a22f24643cb3,486d3a33efc7b7b28b964941f910bc3a
     */

    public String type;
    public String live_id;
    public String live_name;
    public String desc;
    /**
     * Text in yyyy-MM-dd HH:mm form in the sample, as is time_end; parse both before comparing
     * times.
     */
    public String time_start;
    public String time_end;
    public LiveInfoBean live_info;
    public String is_appointment;
    public String appointment_count;
    // 预约人数
    public String count;
    public String teacher_name;
    public String avatar;
    /**
     * Several class ids joined by commas into one string, as in the sample.
     */
    public String class_ids;
    public String public_img;
    public List<HistoryInfoBean> history_info;


    // 是否需要分割
    public boolean hasSpilt = true;
    // 是否需要日期
    public boolean hasType = false;

    public static class LiveInfoBean  implements Serializable {
        /**
         * number : 1577764287771
         * roomId : 5603854
         * assistantToken : <ASSISTANT_TOKEN>
         * studentJoinUrl : https://view.csslcloud.net/api/view/index?roomid=<ROOM_ID>&userid=<USER_ID>
         * studentClientToken : <STUDENT_CLIENT_TOKEN>
         */

        public String number;
        /**
         * A string field, while the sample sends a number.
         */
        public String roomId;
        public String studentClientToken;
        public String assistantToken;
        public String studentJoinUrl;
    }


    /**
     * Each field is a string, and any field a given video lacks stays null.
     */
    public static class HistoryInfoBean  implements Serializable {

        public String type_video;
        public String cc_videoid;
        //猪视频id
        public String zs_videoid;

        //猪视频参数
        public String route_video;
        public String number;
        public String token;
    }
}
