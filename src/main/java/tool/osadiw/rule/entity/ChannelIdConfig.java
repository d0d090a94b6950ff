package tool.osadiw.rule.entity;

import com.uhhiu.osszq.hi.R;

import tool.osadiw.rule.App;

/**
 * The app's distribution channel, as the string resource "channel" gives it.
 */
public class ChannelIdConfig {

    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
