package com.jalnoren.analysis.market.builder;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.BusinessMarketUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开应用的统计：which app was asked for and how it is served (打开, 跳转渠道 or a tip).
 */
public class AppBeanAnalyzer {
    public static final String OPEN_APP_EVENT = "MARKET_OPEN_APP";

    public static List<OpenAppBean.AnalysisBean> analyze(OpenAppBean bean) {
        List<OpenAppBean.AnalysisBean> list = new ArrayList<>();
        list.add(new OpenAppBean.AnalysisBean(OPEN_APP_EVENT, bean.appKey, BusinessMarketUtil.getOpenWay(bean)));
        return list;
    }
}
