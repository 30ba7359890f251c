package dbmodel;

/**
 * One entry of the "apps" list in the exit dialog: icon URL, name and link.
 */
public class AppListModel {
    public String ail;
    public String an;
    public String al;
}
