package com.daldatix.android.ucampus.mobile;

import com.daldatix.android.ucampus.mobile.Utils.KnouUrlUtil;

/**
 * 과목 상담 화면: the LMS web view screen (same page and layout), opened with the subject
 * consultation parameter the portal passed with "prefix:WebViewURL1?".
 */
public class SubjConsultWebviewActivity extends LMSWebviewActivity {

    /**
     * 과목 상담 파라미터
     */
    @Override
    protected String getPageParam() {
        // Gives the empty string until the portal has stored a consultation parameter.
        return KnouUrlUtil.getInstance().getSubjConstParam();
    }
}
