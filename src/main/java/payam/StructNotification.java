/*
 * Holds one feed entry, which parseJson fills and sendNotification reads.
 */
package payam;

public class StructNotification {

    public int id;
    public String title;
    public String desc;
    public String imageUrl;
    public String url;
    public String buttonText;
}
