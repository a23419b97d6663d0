package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * Answer of /init: the app update offer (also the answer of /version).
 */
public class InitBean implements Serializable {
    private UpdateBean update;

    public UpdateBean getUpdate() {
        return update;
    }

    /**
     * Update offer: showVersion above the installed version name means an update; forceUpdate 1 forces it.
     */
    public static class UpdateBean implements Serializable {
        private String showVersion;
        private String url;
        private String updateMsg;
        private String detailMsg;
        private int forceUpdate;

        public String getShowVersion() {
            return showVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdateMsg() {
            return updateMsg;
        }

        public String getDetailMsg() {
            return detailMsg;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }
    }
}
