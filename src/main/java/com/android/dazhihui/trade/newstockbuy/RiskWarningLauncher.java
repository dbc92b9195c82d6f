package com.android.dazhihui.trade.newstockbuy;

/**
 * Opening of the risk warning page (RiskWarming): the page's content comes as a sticky
 * StrategyWarningEvent.
 */
public class RiskWarningLauncher {

    /**
     * What RiskWarming shows and reports to: the warning page URL, title and bottom tip, the
     * callback told of the result, the API key of the agreement and the key the result is kept
     * under.
     */
    public static class StrategyWarningEvent {
        private final String url;
        private final String title;
        private final RiskWarming.Callback2 callback;
        private final String netKey;
        private final String cacheKey;
        private final String tipText;

        public StrategyWarningEvent(String url, String title, RiskWarming.Callback2 callback, String netKey,
                String cacheKey, String tipText) {
            this.url = url;
            this.title = title;
            this.callback = callback;
            this.netKey = netKey;
            this.cacheKey = cacheKey;
            this.tipText = tipText;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public RiskWarming.Callback2 getCallback() {
            return callback;
        }

        public String getNetKey() {
            return netKey;
        }

        public String getCacheKey() {
            return cacheKey;
        }

        public String getTipText() {
            return tipText;
        }
    }
}
