/*
 * One shared model for the areas table, made when the class loads; id is also read as _id for
 * cursor adapters.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the areas table. */
public class Areas extends TableModel {
    private static final Areas ourInstance = new Areas();

    public static Areas getInstance() {
        return ourInstance;
    }

    private Areas() {
        super("areas", "id", "areas", "area",
                "id as _id", "id", "name", "room_type_id", "name_zh", "name_vi");
    }
}
