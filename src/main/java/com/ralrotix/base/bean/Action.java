package com.ralrotix.base.bean;

/**
 * An action that a server or a push sends, filled by Gson from the action JSON, for example
 * {"launch":"/goods/DetailActivity","launchParams":{"environment":"prod","data":{"keyword":"tea"}}}.
 */
public class Action {
    private String launch;
    private LaunchParams launchParams;

    public String getLaunch() {
        return launch;
    }

    public LaunchParams getLaunchParams() {
        return launchParams;
    }

    public static class LaunchParams {
        private String environment;
        private Object data;

        public String getEnvironment() {
            return environment;
        }

        public Object getData() {
            return data;
        }
    }
}
