/*
 * One shared model for room types, with a room name per language and house and apartment_unit
 * columns.
 */
package tenant.ourproperty.com.ourtenant.models;

/** Singleton over the room_types table. */
public class RoomTypes extends TableModel {
    private static final RoomTypes ourInstance = new RoomTypes();

    public static RoomTypes getInstance() {
        return ourInstance;
    }

    private RoomTypes() {
        super("room_types", "id", "room_types", "room_type",
                "id as _id", "id", "room_name", "house", "apartment_unit", "room_name_zh", "room_name_vi");
    }
}
