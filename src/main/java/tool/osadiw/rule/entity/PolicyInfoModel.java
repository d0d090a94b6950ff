package tool.osadiw.rule.entity;

/**
 * The policy server's answer to api/getPolicyInfo: code 200 carries the policy page in obj.
 */
public class PolicyInfoModel {

    private int code;

    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {

        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
