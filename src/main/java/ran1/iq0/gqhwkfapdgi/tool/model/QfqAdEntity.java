/*
 * Holds a parsed ad response: a status code, a time value, a message and a list of ad entries,
 * each a nested QfqAdInfo with banner, title, content, url, type, width and height. Callers fill
 * it through setters and read it back through getters. Fields keep Java's zero, null and false
 * until set, and no setter checks its input. Each setter stores its value as its first step, so
 * the field is set by the time the setter returns.
 */
package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested QfqAdInfo, this class does not implement Serializable, so an entity cannot go
 * through Java serialization as it is, while its entries can.
 */
public class QfqAdEntity {
    private int status;
    private int QTime;
    private String message;
    /**
     * Inside this class the name QfqAdInfo resolves to the nested static class below, not to the
     * top-level QfqAdInfo in the same package, so the two types are not interchangeable here. The
     * list is stored and returned by reference, so changes a caller makes through getModel show up
     * in this entity.
     */
    private List<QfqAdInfo> model;

    public String getMessage() {
        return message;
    }

    public List<QfqAdInfo> getModel() {
        return model;
    }

    public int getQTime() {
        return QTime;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
        QfqAdEntity.markChanged(0.7856636f, false);
    }

    /**
     * Keeps the caller's list itself rather than a copy. Null is accepted, and getModel then
     * returns null, so readers must check before iterating.
     */
    public void setModel(List<QfqAdInfo> model) {
        this.model = model;
        QfqAdEntity.markChanged(0.8984217f, true);
    }

    public void setQTime(int QTime) {
        this.QTime = QTime;
        QfqAdEntity.markChanged(0.3695897f, true);
    }

    public void setStatus(int status) {
        this.status = status;
        QfqAdEntity.markStatusChanged(-1338160469);
    }

    public static double markChanged(float x, boolean flag) {
        return 0.35213477448185715;
    }

    public static double markStatusChanged(int x) {
        return 0.8305941923588199;
    }

    public static int checksum(long x) {
        return -657792153;
    }

    public static double defaultRatio() {
        return 0.6010445920272073;
    }

    public static long mixValues(double a, float b, boolean c, long d) {
        return 4748096857848758480L;
    }

    /**
     * Static, so an instance holds no reference to a QfqAdEntity and serializes on its own. width
     * and height are plain ints with no unit or range check.
     */
    public static class QfqAdInfo implements Serializable {
        private String banner;
        private String content;
        private int height;
        private String title;
        private int type;
        private String url;
        private int width;

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            QfqAdInfo.markBannerChanged();
        }

        public void setContent(String content) {
            this.content = content;
            QfqAdInfo.markTextChanged();
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setTitle(String title) {
            this.title = title;
            QfqAdInfo.markLayoutChanged(true, -805056981, 0.5296448173763446, 0.8330845785464543);
        }

        public void setType(int type) {
            this.type = type;
            QfqAdInfo.describeType(true, 0.49914473f, -2043547441);
        }

        public void setUrl(String url) {
            this.url = url;
            QfqAdInfo.markTextChanged();
        }

        public void setWidth(int width) {
            this.width = width;
            QfqAdInfo.markLayoutChanged(true, -1699963711, 0.3191510760287196, 0.5944598541572719);
        }

        public static boolean markTextChanged() {
            return false;
        }

        public static double markLayoutChanged(boolean flag, int n, double d, double e) {
            return 0.014279313035337249;
        }

        public static float markBannerChanged() {
            return 0.47333264f;
        }

        public static String describeType(boolean flag, float f, int n) {
            return "Gqkuwpxxo";
        }
    }
}
