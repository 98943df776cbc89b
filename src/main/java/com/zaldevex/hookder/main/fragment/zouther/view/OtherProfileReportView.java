/*
 * Callbacks reporting whether submitting a report succeeded or failed.
 */
package com.zaldevex.hookder.main.fragment.zouther.view;

public interface OtherProfileReportView {

    void onReportSuccess();

    void onReportFailed(String errorTips);

}
