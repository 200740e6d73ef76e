package app.core.adapter;

/**
 * One day of the seven-day sign-in as its page shows it.
 */
public class SignDayEntry {
    public final String dayTitle;
    public final String desc;
    public final int percent;
    public final String statusText;

    public SignDayEntry(String dayTitle, String desc, int percent, String statusText) {
        this.dayTitle = dayTitle;
        this.desc = desc;
        this.percent = percent;
        this.statusText = statusText;
    }
}
