package adapters;

import tenant.ourproperty.com.ourtenant.common.Common;

/**
 * One photo or video of a job: its file name, its folder and its state ("0" for one taken on this device and not
 * yet sent). None of them is ever null.
 */
public class Media {
    private final String fileName;
    private final String folderPath;
    private final String state;

    public Media(String fileName, String folderPath, String state) {
        this.fileName = Common.cstring(fileName);
        this.folderPath = Common.cstring(folderPath);
        this.state = Common.cstring(state);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getState() {
        return state;
    }
}
