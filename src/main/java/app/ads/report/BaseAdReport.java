/*
 * Shared base that stores a report title and starts each report's buffer with a dashed rule
 * followed by the title line.
 */
package app.ads.report;

public abstract class BaseAdReport {

    public String title;

    public BaseAdReport(String title) {

        this.title = title;
    }

    /**
     * Each call returns a fresh buffer, so each caller can append to it freely.
     */
    public StringBuffer header(){
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("------------------------------------------------------------------------------------\n").append(title).append(":\n");

        return stringBuffer;
    }
}
