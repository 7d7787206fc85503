/*
 * Wraps one open-app bean into a one-item list holding a single analysis record for the recommend
 * event, with the bean's type and then its app key as the record's values.
 */
package com.jalnoren.analysis.market.builder;

import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐位的统计：the recommended app acted on, under its position.
 */
public class RecommendBeanAnalyzer {
    public static final String RECOMMEND_EVENT = "MARKET_RECOMMEND_APP";

    public static List<OpenAppBean.AnalysisBean> analyze(OpenAppBean bean) {
        List<OpenAppBean.AnalysisBean> list = new ArrayList<>();
        list.add(new OpenAppBean.AnalysisBean(RECOMMEND_EVENT, bean.type, bean.appKey));
        return list;
    }
}
