/*
 * Carries SDK settings as a mutable bean: five string identifiers, three int settings, three
 * boolean flags and three loader objects, each read and written through a plain getter and setter.
 * No setter checks its input, and nothing gets a default beyond Java's own values, so strings and
 * loaders stay null, ints 0 and flags false until set.
 */
package vip.qqf.common.bean;

import vip.qqf.common.loader.QfqAdLoader;
import vip.qqf.common.loader.QfqDataLoader;
import vip.qqf.common.loader.QfqNetworkLoader;

/**
 * @Desc sdk信息
 */
public class QfqSdkInfo {

    private String memberId;

    private String appId;

    private String appName;

    private String appChannel;

    private String csjId;

    /**
     * The three int settings start at 0 and accept any value, negative included, since their
     * setters store the argument as given.
     */
    private int exAdTurn;

    private int adTurn;

    private int turn;

    private boolean debug;

    /**
     * The three loader fields are transient, so a serializer that honors the modifier leaves them
     * out, and an instance rebuilt from serialized form holds null here until the setters run
     * again.
     */
    private transient QfqDataLoader qfqDataLoader;

    private transient QfqNetworkLoader qfqNetworkLoader;

    private transient QfqAdLoader qfqAdLoader;
    private boolean adPopConfirm;

    private boolean appOpen;

    public int getAdTurn() {
        return adTurn;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCsjId() {
        return csjId;
    }

    public int getExAdTurn() {
        return exAdTurn;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Each loader getter returns whatever reference was last set, or null if none was, so callers
     * must not assume a loader is present.
     */
    public QfqAdLoader getQfqAdLoader() {
        return qfqAdLoader;
    }

    public QfqDataLoader getQfqDataLoader() {
        return qfqDataLoader;
    }

    public QfqNetworkLoader getQfqNetworkLoader() {
        return qfqNetworkLoader;
    }

    public int getTurn() {
        return turn;
    }

    public boolean isAdPopConfirm() {
        return adPopConfirm;
    }

    public boolean isAppOpen() {
        return appOpen;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAdPopConfirm(boolean adPopConfirm) {
        this.adPopConfirm = adPopConfirm;
    }

    public void setAdTurn(int adTurn) {
        this.adTurn = adTurn;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppOpen(boolean appOpen) {
        this.appOpen = appOpen;
    }

    public void setCsjId(String csjId) {
        this.csjId = csjId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setExAdTurn(int exAdTurn) {
        this.exAdTurn = exAdTurn;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setQfqAdLoader(QfqAdLoader qfqAdLoader) {
        this.qfqAdLoader = qfqAdLoader;
    }

    public void setQfqDataLoader(QfqDataLoader qfqDataLoader) {
        this.qfqDataLoader = qfqDataLoader;
    }

    public void setQfqNetworkLoader(QfqNetworkLoader qfqNetworkLoader) {
        this.qfqNetworkLoader = qfqNetworkLoader;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }
}
