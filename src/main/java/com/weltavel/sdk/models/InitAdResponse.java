/*
 * Mirrors the JSON of an ad init reply: a status code, a message, and a data block whose param
 * flags and list of URL entries describe the ad. Every field is set through setters with no
 * checks, so unset objects stay null and unset booleans and the status stay false or zero.
 * message, urlData, visit and method have setters but no getters here, so only the status, data,
 * param, show flag and url can be read back.
 */
package com.weltavel.sdk.models;

import java.util.List;

public class InitAdResponse {

    private int statusCode;
    private String message;
    private ResponseData data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }

    public static class ResponseData {

        private ParamBean param;
        private List<UrlData> urlData;

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public void setUrlData(List<UrlData> urlData) {
            this.urlData = urlData;
        }

        public static class ParamBean {

            private boolean show;
            private boolean visit;

            public boolean getShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public void setVisit(boolean visit) {
                this.visit = visit;
            }
        }

        public static class UrlData {

            private String url;
            private String method;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setMethod(String method) {
                this.method = method;
            }
        }
    }
}
