package com.gardavan.hifun.report2;

/**
 * Any data model that can be reported to server.
 */
public interface Reportable {
    /**
     * Values match the dataId and type parameters of ReportDataManager.reportExposure.
     */
    String getDataId();
    int getType();
}
