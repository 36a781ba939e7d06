/*
 * One shared model for problems, each tied to an area by area_id, with id also read as _id.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the problems table. */
public class Problems extends TableModel {
    private static final Problems ourInstance = new Problems();

    public static Problems getInstance() {
        return ourInstance;
    }

    private Problems() {
        super("problems", "id", "problems", "problem",
                "id as _id", "id", "name", "area_id", "name_zh", "name_vi");
    }
}
