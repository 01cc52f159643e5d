/*
 * Public-field holder for an error body: state and description, plus a detail with code, path,
 * message and per-field errors (name, rejected value, message).
 */
package cn.i9i9.http;

import java.util.List;

public class ErrorResult {

    public int state;
    public String description;
    public DetailBean detail;

    public static class DetailBean {

        public String code;
        public String path;
        public String message;
        public List<ErrorBean> errors;

        public static class ErrorBean {

            public String name;
            public String rejectedValue;
            public String message;
        }
    }
}
