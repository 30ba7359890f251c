package dbmodel;

import com.orm.SugarRecord;

/**
 * The single APP_DATA row: pro status, storage location ("device" or "sdcard") and the SD card's
 * tree URI.
 */
public class AppData extends SugarRecord {
    public boolean isPro;
    public String storageLocation;
    public String sdCardUri;

    public AppData() {
    }

    public AppData(boolean isPro, String storageLocation, String sdCardUri) {
        this.isPro = isPro;
        this.storageLocation = storageLocation;
        this.sdCardUri = sdCardUri;
    }
}
