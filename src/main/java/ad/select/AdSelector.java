/*
 * Decides which ad network and which unit id serve a given ad position code and ad type (0 feed, 1
 * splash, 2 banner, 3 interstitial, 4 reward video, 5 full-screen video), reading the config held
 * by AdSdkManager. getAdInfo is the main entry: a position found by its code prefers its top_un
 * unit, then its csj_un unit, and otherwise buildPositionAd draws a channel from the position's
 * priority2020 weights. With no matching position, it tries the config-wide top_un or csj_un
 * switches for the type and then buildPriorityAdInfo. Channels come from a persisted newPriority
 * sequence or a weighted random draw, and pickChannelId chooses among comma-separated ids using a
 * stored per-channel operation count. Counters live in MMKV and AdDailyState; the methods are
 * static and keep no state of their own.
 */
package ad.select;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;

public class AdSelector {

    /**
     * With priority2020 set, draws a channel from its weights and takes that channel's id (chosen
     * by operation count) and render type from the position. When the position has no id for the
     * channel, it uses the platform entry for that channel. Without priority2020, it falls back to
     * the type-wide priority list. Returns null when no channel can be drawn.
     */
    public static QfqAdInfo buildPositionAd(QfqAdConfig.PositionBean positionData, int type) {
        QfqAdInfo info = null;
        QfqAdConfig.PriorityBean p = positionData.getPriority2020();
        if (p != null) {
            // priority2020 不为空的时候
            Map<String, String> map = buildWeightMap(p);
            String kk = pickWeightedChannel(map);//经过权重选择的渠道
            if (kk != null) {
                int renderType2020 = 0;
                String channelId = null;
                if (kk.equals("csj")) {
                    channelId = pickChannelId(kk, positionData.getCsj(), type);
                    renderType2020 = positionData.getCsjRenderType();
                } else if (kk.equals("gdt")) {
                    channelId = pickChannelId(kk, positionData.getGdt(), type);
                    renderType2020 = positionData.getGdtRenderType();
                } else if (kk.equals("official")) {
                    channelId = pickChannelId(kk, positionData.getOfficial(), type);
                    renderType2020 = positionData.getOfficialRenderType();
                } else if (kk.equals("ks")) {
                    channelId = pickChannelId(kk, positionData.getKs(), type);
                    renderType2020 = positionData.getKsRenderType();
                } else if (kk.equals("ow")) {
                    channelId = pickChannelId(kk, positionData.getOw(), type);
                    renderType2020 = positionData.getOwRenderType();
                }
                //dk 和 to 渠道不从广告位配置中取 ids
                if (kk != null && (kk.equals("dk") || kk.equals("to"))) {
                    info = new QfqAdInfo(channelId, kk, renderType2020);
                } else {
                    if (channelId != null) {
                        info = new QfqAdInfo(channelId, kk, renderType2020);
                    } else {
                        info = buildPlatformAdInfo(kk, type);
                    }
                }
            }

        } else {
            //没有 priority2020 时，按类型的优先级选择
            info = buildPriorityAdInfo(type);
        }
        // Board name, token and description are copied only when the position has a board name.
        if (!DeviceInfo.isEmpty(positionData.getBoardName()) && info != null) {
            if (!DeviceInfo.isEmpty(positionData.getBoardName())) {
                info.setAdModuleName(positionData.getBoardName());
            }

            if (!DeviceInfo.isEmpty(positionData.getBoardToken())) {
                info.setAdModule(positionData.getBoardToken());
            }

            if (!DeviceInfo.isEmpty(positionData.getDesc())) {
                info.setDesc(positionData.getDesc());
            }
        }
        return info;
    }

    /**
     * 获取指定渠道的 appKey
     *
     * @param _key 渠道
     */
    public static String getAppKeyForChannel(String _key) {
        // Returns the appKey of the first platform entry whose channel matches. Returns null when
        // the config or its platform list is missing or nothing matches. Each platform channel
        // must be non-null, since equals is called on it.
        String appId = null;
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platformBean.getChannel().equals(_key)) {
                    return platformBean.getAppKey();
                }
            }
        }
        return appId;

    }

    /**
     * Returns the first priority entry of the given type, or null for a null or empty list.
     */
    public static QfqAdConfig.PriorityBean findPriorityByType(List<QfqAdConfig.PriorityBean> priorityBeans, int type) {
        if (priorityBeans != null && priorityBeans.size() > 0) {
            for (QfqAdConfig.PriorityBean p : priorityBeans) {
                if (p.getType() == type) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Builds info for one fixed channel: from the position's ids when the code matches a position,
     * otherwise from the platform entry. The config must be loaded, because it is dereferenced
     * without a check.
     */
    public static QfqAdInfo getAdInfoForPosition(String code, String _target, int type) {
        QfqAdConfig.PositionBean data = findPositionByCode(AdSdkManager.getInstance().getAdConfig().getPosition(), code);

        QfqAdInfo adInfo = null;
        if (data != null) {
            adInfo = buildAdInfoForChannel(data, _target, type);
        } else {
            adInfo = buildPlatformAdInfo(_target, type);
        }
        return adInfo;
    }

    /**
     * 已经播放的视频数，只统计类型 4 和 5，其他类型返回 -1
     *
     * @param _type 广告类型
     */
    public static int getVideoCount(int _type) {
        // MMKV's decodeInt returns 0 for a key never written, so a fresh install reports 0 for
        // types 4 and 5.
        if (_type == 4 || _type == 5) {
            String videoCountKey = "video_count_" + _type;
            return MMKV.defaultMMKV().decodeInt(videoCountKey);
        }
        return -1;

    }

    /**
     * 已经执行的操作数
     *
     * @param code 渠道
     * @param type 广告类型
     */
    public static int getOprCount(String code, int type) {
        if (DeviceInfo.isEmpty(code)) {
            return 0;
        }
        // The key joins channel and type, e.g. channel "csj" with type 4 reads "opr_csj4"; an
        // empty channel reads nothing and gives 0.
        String adCountKey = "opr_" + code + type;
        return AdDailyState.getStoredInt(adCountKey);
    }

    /**
     * Maps the ad type to its enable field; any type other than 0 to 5 counts as disabled.
     */
    public static boolean isEnableForType(int type, QfqAdConfig.UnitedEnable enable) {
        boolean state = false;
        switch (type) {
            case 0:
                state = enable.getFeedEnable() > 0;
                break;
            case 1:
                state = enable.getSplashEnable() > 0;
                break;
            case 2:
                state = enable.getBannerEnable() > 0;
                break;
            case 4:
                state = enable.getRewardEnable() > 0;
                break;
            case 5:
                state = enable.getFullscreenEnable() > 0;
                break;
            case 3:
                state = enable.getInteractionEnable() > 0;
                break;
        }
        return state;
    }

    /**
     * 按已执行的操作数从逗号分隔的 ids 中选取一个，超出时取最后一个
     *
     * @param _key 渠道
     * @param ids  待选的ids
     * @param type 广告类型
     */
    public static String pickChannelId(String _key, String ids, int type) {
        // An empty id list yields null, which callers treat as the channel having no id here.
        if (DeviceInfo.isEmpty(ids)) {
            return null;
        }
        // A single id is returned as is, without reading the counter.
        if (!ids.contains(",")) {
            return ids;
        }
        String[] codeStr = ids.split(",");
        List<String> codeList = Arrays.asList(codeStr);
        if (codeList != null && codeList.size() > 0) {
            int oc = getOprCount(_key, type);
            if (oc < 0) {
                oc = 0;
            }
            // The counter indexes the list and is clamped to its last entry. For example, "a,b,c"
            // gives "b" at count 1 and "c" at counts 2, 5 or more; a negative count was set to 0
            // above and gives "a".
            String code = oc >= codeList.size() ? codeList.get(codeList.size() - 1) : codeList.get(oc);
            return code;
        }
        return null;
    }

    public static String nextNewPriorityChannel(QfqAdConfig.PriorityBean data, String key) {
        String re = null;
        // Walks newPriority one step per call, saving the next index under the key. For example,
        // [3,2] with a stored 0 gives "gdt" and stores 1, the next call gives "csj" and stores 2,
        // and later calls give null so the caller uses weights. An id with no channel name still
        // advances the counter and yields null.
        if (data.getNewPriority() != null && data.getNewPriority().length > 0) {
            int l = data.getNewPriority().length;
            int time = AdDailyState.getStoredInt(key);
            if (time < l) {
                int id = data.getNewPriority()[time];
                re = channelNameForType(id);
                time++;
                AdDailyState.saveInt(key, time);

            }

        }
        return re;
    }

    public static QfqAdInfo buildUnAdInfo(QfqAdConfig.PositionBean positionBean, String _key) {
        // Only csj_un and top_un have ids on a position; any other key, or an empty id, gives
        // null. The info always gets render type 0.
        if (DeviceInfo.isEmpty(_key)) {
            return null;
        }
        QfqAdInfo adInfo = null;
        String channelId = null;
        if (_key.equals("csj_un")) {
            channelId = positionBean.getCsj_un();
        } else if (_key.equals("top_un")) {
            channelId = positionBean.getTop_un();
        }
        if (!DeviceInfo.isEmpty(channelId)) {
            adInfo = new QfqAdInfo(channelId, _key, 0);
            if (!DeviceInfo.isEmpty(positionBean.getBoardName())) {
                adInfo.setAdModuleName(positionBean.getBoardName());
            }

            if (!DeviceInfo.isEmpty(positionBean.getBoardToken())) {
                adInfo.setAdModule(positionBean.getBoardToken());

            }

            if (!DeviceInfo.isEmpty(positionBean.getDesc())) {
                adInfo.setDesc(positionBean.getDesc());
            }
        }
        return adInfo;
    }

    public static String pickRandomPlatformChannel(String exC) {
        // Draws uniformly among the csj, ks and gdt entries of the platform list, leaving out exC.
        // Returns null when exC is empty or no other such channel is configured.
        if (DeviceInfo.isEmpty(exC)) {
            return null;
        }
        List<String> channels = getAvailableChannels(exC);
        if (channels.size() == 0) {
            return null;
        }
        return pickRandom(channels);
    }

    public static void increaseVideoCount(int _type) {
        if (_type == 5 || _type == 4) {
            String videoCountKey = "video_count_" + _type;
            int c = getVideoCount(_type);
            // The count rises by one for types 4 and 5; a stored negative value is written back
            // unchanged.
            if (c >= 0) {
                c++;
            }
            MMKV.defaultMMKV().encode(videoCountKey, c);
        }
    }

    public static int chooseOriginalityStyle(String code, String key) {
        QfqAdConfig.PositionBean positionBean = findPositionByCode(AdSdkManager.getInstance().getAdConfig().getPosition(), code);
        int style = 0;
        // Returns 0, the default style, when the position code is unknown, the key is null, or the
        // channel is not one of the seven listed.
        if (positionBean != null) {
            if (key != null) {
                int percent = 0;
                int originalityStyle = 0;
                if (key.equals("csj")) {
                    originalityStyle = positionBean.getOriginalities().getCsjStyle();
                    percent = positionBean.getOriginalities().getCsj();
                } else if (key.equals("gdt")) {
                    originalityStyle = positionBean.getOriginalities().getGdtStyle();
                    percent = positionBean.getOriginalities().getGdt();
                } else if (key.equals("dk")) {
                    originalityStyle = positionBean.getOriginalities().getDkStyle();
                    percent = positionBean.getOriginalities().getDk();
                } else if (key.equals("official")) {
                    originalityStyle = positionBean.getOriginalities().getOfficialStyle();
                    percent = positionBean.getOriginalities().getOfficial();
                } else if (key.equals("to")) {
                    originalityStyle = positionBean.getOriginalities().getToStyle();
                    percent = positionBean.getOriginalities().getTo();
                } else if (key.equals("ks")) {
                    originalityStyle = positionBean.getOriginalities().getKsStyle();
                    percent = positionBean.getOriginalities().getKs();
                } else if (key.equals("ow")) {
                    originalityStyle = positionBean.getOriginalities().getOwStyle();
                    percent = positionBean.getOriginalities().getOw();
                }
                // 按百分比概率使用配置的样式
                if (percent > 0) {
                    // r is uniform over 0 to 99, so the configured style wins with about percent
                    // in 100 odds. For example, percent 30 uses it for r from 0 to 29, while
                    // percent 100 or more always uses it.
                    int r = (int) (Math.random() * 100);
                    if (percent > r) {
                        style = originalityStyle;
                    }
                }

            }

        }
        return style;
    }

    public static boolean isChannelAllowed(int type, String channel) {
        // Returns true for every type and channel, so the checks in getAdInfo come down to the
        // enable flags.
        return true;
    }

    /**
     * 根据权重选取渠道
     *
     * @param weightMap 渠道到权重的映射
     */
    public static String pickWeightedChannel(Map<String, String> weightMap) {
        String result = null;
        int weight;

        // An empty map gives null, as when buildWeightMap finds every weight negative.
        if (weightMap.size() > 0) {
            Set<String> keySet = weightMap.keySet();
            List<String> weighKeys = new ArrayList<>();
            Iterator<String> it = keySet.iterator();

            while (it.hasNext()) {
                String key = it.next();
                String v = weightMap.get(key);
                // Each key is added as many times as its weight, so a uniform pick over the list
                // is a weighted pick. For example, {csj:"3", gdt:"1"} builds four entries and
                // gives csj with odds 3 in 4. Values must parse as integers.
                weight = Integer.valueOf(v).intValue();

                for (int i = 0; i < weight; ++i) {
                    weighKeys.add(key);
                }
            }

            // Requires at least one entry with a positive weight, which buildWeightMap ensures by
            // storing only positive numbers.
            int m = (new Random()).nextInt(weighKeys.size());
            result = weighKeys.get(m);
        }

        return result;
    }

    public static QfqAdInfo getCsjUnAdInfo(String code, int type) {
        // Only feed ads use csj_un here: both the requested type and the position's type must be
        // 0.
        if (type != 0) {
            return null;
        }
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }
        QfqAdConfig.PositionBean positionBean = findPositionByCode(AdSdkManager.getInstance().getAdConfig().getPosition(), code);
        QfqAdInfo adInfo = null;
        if (positionBean != null) {
            if (positionBean.getType() != 0) {// 0 信息流 1 开屏 2banner 3插屏 4激励视频 5全屏视频
                return null;
            }
            adInfo = buildUnAdInfo(positionBean, "csj_un");

        }
        return adInfo;
    }

    /**
     * Returns the first position whose code equals the given code, or null; each position's code
     * must be non-null.
     */
    public static QfqAdConfig.PositionBean findPositionByCode(List<QfqAdConfig.PositionBean> positionBeans, String code) {
        QfqAdConfig.PositionBean p = null;
        if (positionBeans != null && positionBeans.size() > 0) {
            for (QfqAdConfig.PositionBean po : positionBeans) {
                if (po.getCode().equals(code)) {
                    p = po;
                    break;
                }
            }
        }
        return p;
    }

    /**
     * Maps newPriority ids to channel names; any id not listed maps to null.
     */
    public static String channelNameForType(int typeId) {
        String channelName = null;
        switch (typeId) {
            case 1:
                channelName = "official";  //官方广告
                break;
            case 2:
                channelName = "csj";  //穿山甲
                break;
            case 3:
                channelName = "gdt";  //优量汇
                break;
            case 4:
                channelName = "dk";
                break;
            case 5:
                channelName = "to";
                break;
            case 8:
                channelName = "ks";
                break;
            case 10:
                channelName = "ow";
                break;
        }
        return channelName;
    }

    /**
     * 列出平台中除 _target 以外的 csj、ks、gdt 渠道
     *
     * @param _target 要排除的渠道
     */
    public static List<String> getAvailableChannels(String _target) {
        // For example, platforms csj, gdt and ks with target "gdt" give [csj, ks]; other channels
        // are never offered.
        List<String> channels = new ArrayList<>();
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platformBean.getChannel().equals(_target)) {
                    continue;
                }
                if (platformBean.getChannel().equals("csj")
                        || platformBean.getChannel().equals("ks")
                        || platformBean.getChannel().equals("gdt")) {
                    channels.add(platformBean.getChannel());
                }

            }
        }
        return channels;
    }

    /**
     * Takes the platform's raw id string for the type, without pickChannelId, and uses render type
     * 0. Returns null when the channel is not configured or has no id for that type.
     */
    public static QfqAdInfo buildPlatformTypeAdInfo(int type, String _channel) {
        QfqAdInfo ad = null;
        QfqAdConfig.PlatformBean p = null;
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platformBean.getChannel().equals(_channel)) {
                    p = platformBean;
                    break;
                }
            }
        }
        if (p != null) {
            if (type == 4) {
                if (!DeviceInfo.isEmpty(p.getReward())) {
                    ad = new QfqAdInfo(p.getReward(), _channel, 0);
                }
            } else if (type == 0) {
                if (!DeviceInfo.isEmpty(p.getFeed())) {
                    ad = new QfqAdInfo(p.getFeed(), _channel, 0);
                }
            } else if (type == 3) {
                if (!DeviceInfo.isEmpty(p.getInteraction())) {
                    ad = new QfqAdInfo(p.getInteraction(), _channel, 0);
                }
            } else if (type == 5) {
                if (!DeviceInfo.isEmpty(p.getFullscreen())) {
                    ad = new QfqAdInfo(p.getFullscreen(), _channel, 0);
                }
            } else if (type == 1) {
                if (!DeviceInfo.isEmpty(p.getSplash())) {
                    ad = new QfqAdInfo(p.getSplash(), _channel, 0);
                }
            } else if (type == 2) {
                if (!DeviceInfo.isEmpty(p.getBanner())) {
                    ad = new QfqAdInfo(p.getBanner(), _channel, 0);
                }
            }
        }
        return ad;
    }

    public static QfqAdInfo buildPriorityAdInfo(int type) {
        QfqAdInfo info = null;
        QfqAdConfig.PriorityBean p = findPriorityByType(AdSdkManager.getInstance().getAdConfig().getPriority(), type);
        if (p != null) {
            // The persisted sequence for this type, under a key such as "type4", is used first;
            // only once it is used up or absent does the weighted draw decide.
            String key = nextNewPriorityChannel(p, "type" + type);
            if (key == null) {
                Map<String, String> weightMap = buildWeightMap(p);
                key = pickWeightedChannel(weightMap);//经过权重选择的渠道

            }
            // A null or empty channel leaves the result null.
            if (key != null && !key.equals("")) {
                info = buildPlatformAdInfo(key, type);
            }

        }
        return info;
    }

    public static HashMap<String, String> buildWeightMap(QfqAdConfig.PriorityBean priority) {
        HashMap<String, String> weightMap = new HashMap<>();
        // Only channels with a positive weight enter the map. For example, csj 3, gdt 0 and ks 1
        // give {csj:"3", ks:"1"}.
        if (priority.getCsj() > 0 || priority.getGdt() > 0 || priority.getDk() > 0 || priority.getOfficial() > 0 || priority.getTo() > 0 || priority.getKs() > 0 || priority.getOw() > 0) {
            if (priority.getCsj() > 0) {
                weightMap.put("csj", priority.getCsj() + "");
            }
            if (priority.getGdt() > 0) {
                weightMap.put("gdt", priority.getGdt() + "");
            }
            if (priority.getDk() > 0) {
                weightMap.put("dk", priority.getDk() + "");
            }
            if (priority.getOfficial() > 0) {
                weightMap.put("official", priority.getOfficial() + "");
            }
            if (priority.getTo() > 0) {
                weightMap.put("to", priority.getTo() + "");
            }

            if (priority.getKs() > 0) {
                weightMap.put("ks", priority.getKs() + "");
            }
            if (priority.getOw() > 0) {
                weightMap.put("ow", priority.getOw() + "");
            }

        } else {
            {
                //全部默认 10平均分配
                if (priority.getCsj() >= 0) {
                    // Reached only when no weight is positive. Channels at exactly 0 get an equal
                    // 10 each and negative ones stay out, so all seven at 0 give a uniform draw,
                    // and all negative give an empty map.
                    weightMap.put("csj", "10");
                }

                if (priority.getGdt() >= 0) {
                    weightMap.put("gdt", "10");
                }
                if (priority.getDk() >= 0) {
                    weightMap.put("dk", "10");
                }
                if (priority.getOfficial() >= 0) {
                    weightMap.put("official", "10");
                }
                if (priority.getTo() >= 0) {
                    weightMap.put("to", "10");
                }

                if (priority.getKs() >= 0) {
                    weightMap.put("ks", "10");
                }
                if (priority.getOw() >= 0) {
                    weightMap.put("ow", "10");
                }
            }
        }
        return weightMap;
    }

    /*
     * 按广告位选择广告：先 top_un、csj_un，再按优先级选择渠道
     * */
    public static QfqAdInfo getAdInfo(String code, int type) {
        QfqAdConfig.AdConfigModel model = AdSdkManager.getInstance().getAdConfig();
        if (model == null) {
            return null;
        }
        QfqAdInfo adInfo = null;
        QfqAdConfig.PositionBean positionBean = findPositionByCode(AdSdkManager.getInstance().getAdConfig().getPosition(), code);
        if (positionBean != null) {
            // On a known position, top_un wins over csj_un whenever its enable is positive. Only
            // when neither is enabled does the position's own channel weighting decide.
            if (isChannelAllowed(type, "top_un") && positionBean.getTop_unEnable() > 0) {
                adInfo = buildUnAdInfo(positionBean, "top_un");

            } else if (isChannelAllowed(type, "csj_un") && positionBean.getCsj_unEnable() > 0) {
                adInfo = buildUnAdInfo(positionBean, "csj_un");

            } else {
                adInfo = buildPositionAd(positionBean, type);
            }


        } else {
            // Without a matching position, a present top_un switch excludes csj_un even when the
            // type is disabled in it. Either way, a null result falls through to the type-wide
            // priority below.
            if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTop_unEnable() != null) {
                if (isChannelAllowed(type, "top_un")) {
                    if (isEnableForType(type, AdSdkManager.getInstance().getAdConfig().getTop_unEnable())) {
                        adInfo = buildPlatformTypeAdInfo(type, "top_un");
                    }
                }
            } else if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null) {
                if (isChannelAllowed(type, "csj_un") && isEnableForType(type, AdSdkManager.getInstance().getAdConfig().getCsj_unEnable())) {
                    adInfo = buildPlatformTypeAdInfo(type, "csj_un");
                }
            }
            if (adInfo == null) {
                adInfo = buildPriorityAdInfo(type);
            }

        }

        return adInfo;
    }

    public static QfqAdInfo buildPlatformAdInfo(String channel, int type) {
        QfqAdInfo adInfo = null;
        // The config must be loaded, because it is dereferenced without a check.
        List<QfqAdConfig.PlatformBean> ps = AdSdkManager.getInstance().getAdConfig().getPlatform();
        QfqAdConfig.PlatformBean p = null;
        if (ps != null && ps.size() > 0) {
            for (QfqAdConfig.PlatformBean po : ps) {
                if (po.getChannel().equals(channel)) {
                    p = po;
                    break;
                }
            }
        }
        if (p != null) {
            switch (type) {
                //广告位类型 0文本信息流  1开屏  2banner  3插屏   4激励视频  5全屏视频
                case 0://文本信息流
                    // The id comes from the platform's comma-separated list for the type and may
                    // be null when that list is empty. Types outside 0 to 5 give null.
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getFeed(), type), channel, p.getFeedRenderType());
                    break;
                case 1://开屏
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getSplash(), type), channel, p.getSplashRenderType());
                    break;
                case 2:// banner
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getBanner(), type), channel, p.getBannerRenderType());
                    break;
                case 3://插屏
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getInteraction(), type), channel, p.getInteractionRenderType());
                    break;
                case 4://激励视频
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getReward(), type), channel, p.getRewardRenderType());
                    break;
                case 5://全屏视频
                    adInfo = new QfqAdInfo(pickChannelId(channel, p.getFullscreen(), type), channel, p.getFullscreenRenderType());
                    break;

            }

        }

        return adInfo;
    }

    public static QfqAdInfo buildAdInfoForChannel(QfqAdConfig.PositionBean positionBean, String _channel, int type) {
        QfqAdInfo ad = null;
        String channelId = null;
        int renderType = 0;
        // _channel must be non-null. Unlisted channels, or a channel with no id on the position,
        // give null.
        if (_channel.equals("csj")) {
            channelId = pickChannelId(_channel, positionBean.getCsj(), type);
            renderType = positionBean.getCsjRenderType();
        } else if (_channel.equals("gdt")) {
            channelId = pickChannelId(_channel, positionBean.getGdt(), type);
            renderType = positionBean.getGdtRenderType();
        } else if (_channel.equals("dk")) {
            // dk has no render type on the position and keeps 0.
            channelId = pickChannelId(_channel, positionBean.getDk(), type);
        } else if (_channel.equals("official")) {
            channelId = pickChannelId(_channel, positionBean.getOfficial(), type);
            renderType = positionBean.getOfficialRenderType();
        } else if (_channel.equals("ks")) {
            channelId = pickChannelId(_channel, positionBean.getKs(), type);
            renderType = positionBean.getKsRenderType();
        } else if (_channel.equals("ow")) {
            channelId = pickChannelId(_channel, positionBean.getOw(), type);
            renderType = positionBean.getOwRenderType();
        }
        if (channelId != null) {
            ad = new QfqAdInfo(channelId, _channel, renderType);
            if (!DeviceInfo.isEmpty(positionBean.getBoardName())) {
                ad.setAdModuleName(positionBean.getBoardName());
            }

            if (!DeviceInfo.isEmpty(positionBean.getBoardToken())) {
                ad.setAdModule(positionBean.getBoardToken());

            }

            if (!DeviceInfo.isEmpty(positionBean.getDesc())) {
                ad.setDesc(positionBean.getDesc());
            }

        }
        return ad;
    }

    /**
     * Returns the id of the first platform entry for the channel, or null when there is none or no
     * config.
     */
    public static String getPlatformId(String channel) {
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getPlatform() != null && AdSdkManager.getInstance().getAdConfig().getPlatform().size() > 0) {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                if (platformBean.getChannel().equals(channel)) {
                    return platformBean.getId();
                }

            }
        }
        return null;
    }

    public static String pickRandom(List<String> channels) {

        // Expects a non-empty list, because nextInt(0) throws; pickRandomPlatformChannel checks
        // this before calling.
        if (channels.size() == 1) {
            return channels.get(0);
        }
        int index = new Random().nextInt(channels.size());

        if (index < channels.size()) {
            return channels.get(index);
        }
        return null;
    }


}
