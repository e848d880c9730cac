/*
 * Wraps an int code and a result holding a list of entries. Each entry carries a string id, title,
 * writer, creation time, picture and video URLs, and an android.graphics.Bitmap. All values are
 * stored and returned by reference with no validation, so a caller that mutates a returned list
 * changes the stored one.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class LectureHallBean {

    private int code;
    private JsonResultBean jsonResult;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Creation time is kept as a raw String with no parsing or format check here, so
             * sorting entries by it compares text, not points in time.
             */
            private String createTime;
            /**
             * The only field that is not text: it holds an android.graphics.Bitmap object rather
             * than a string, so its pixel data stays in memory for as long as the entry is
             * reachable. It is null until setFirstFrame runs.
             */
            private android.graphics.Bitmap firstFrame;
            /**
             * The id is a String, so sorting compares text: "10" sorts before "9" because '1'
             * comes before '9'.
             */
            private String id;
            private String picUrl;
            private String title;
            private String videoUrl;
            private String writer;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public android.graphics.Bitmap getFirstFrame() {
                return firstFrame;
            }

            public void setFirstFrame(android.graphics.Bitmap firstFrame) {
                this.firstFrame = firstFrame;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getWriter() {
                return writer;
            }

            public void setWriter(String writer) {
                this.writer = writer;
            }
        }
    }
}
