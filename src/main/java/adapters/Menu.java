package adapters;

/**
 * One cell of the home grid: the label shown, the name the home screen matches on, and the icon.
 */
public class Menu {

    final String name;
    private final String identificationName;
    final int image;

    public Menu(String name, String identificationName, int image) {
        this.name = name;
        this.identificationName = identificationName;
        this.image = image;
    }

    public String getIdentificationName() {
        return identificationName;
    }
}
