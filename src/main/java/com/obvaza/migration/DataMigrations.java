/*
 * One-off data migrations, each repairing or reshaping stored data on its own. They rewrite text
 * columns with raw SQL, delete a preferences file, move the default repair components onto a car,
 * attach notes that have no car, reset car ownership values, and rename default repair components
 * to localized titles. The methods are static and independent: none calls another except the
 * shared save helper, and none records that it has run, so the caller decides when each one runs.
 * Storage is reached through the application singleton, the service locator and the repository
 * singletons, never through parameters other than a car id.
 */
package com.obvaza.migration;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.provider.DatabaseManager;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.AppLogger;
import com.obvaza.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataMigrations {
    /**
     * Log tag used by the debug log in the component copy and as the sender tag of the gas-type
     * dispatch.
     */
    public static final String TAG;

    static {
        TAG = "a";
    }

    /**
     * Corrects the misspelled "Syntethic" in stored repair service types and subtypes.
     */
    public static void fixSyntheticSpelling() {
        // sqlEscapeString wraps each literal in single quotes and doubles any quote inside it, so
        // the statement is built only from quoted SQL literals. The LIKE filter limits the update
        // to rows that contain the misspelling, and replace() fixes every occurrence in the value:
        // "Syntethic Oil" becomes "Synthetic Oil". Rows without it are not written.
        String repairListSql = "UPDATE RepairListTable SET RepairServiceType = replace(RepairServiceType, "
                + DatabaseUtils.sqlEscapeString("Syntethic") + ", " + DatabaseUtils.sqlEscapeString("Synthetic")
                + ") WHERE RepairServiceType LIKE " + DatabaseUtils.sqlEscapeString("%Syntethic%");
        // The statement runs through the database manager singleton obtained with the application
        // context.
        DatabaseManager.getInstance(ObvaZaApplication.getInstance()).execSql(repairListSql);
        // Same rewrite on the subtype column of the repair table. Because of the LIKE filters, a
        // second run of the method finds no rows to change in either table.
        String repairSql = "UPDATE RepairTable SET CHT_subtype = replace(CHT_subtype, "
                + DatabaseUtils.sqlEscapeString("Syntethic") + ", " + DatabaseUtils.sqlEscapeString("Synthetic")
                + ") WHERE CHT_subtype LIKE " + DatabaseUtils.sqlEscapeString("%Syntethic%");
        DatabaseManager.getInstance(ObvaZaApplication.getInstance()).execSql(repairSql);
    }

    /**
     * Removes the car image preferences file directly by path. It returns the result of
     * File.delete, which is false when the file is missing or could not be removed, so a second
     * call returns false.
     */
    public static boolean deleteCarImagePrefs() {
        // shared_prefs lives in the app's data directory, next to the files directory
        String path = ObvaZaApplication.getInstance().getFilesDir().getParent() + "/shared_prefs/SharedPrefCarImages.xml";
        return new File(path).delete();
    }

    /**
     * Copies the repair components stored without a car (car id 0) to the given car.
     */
    public static boolean copyDefaultRepairComponents(long carId) {
        // One repository instance serves every call below: the reads, the insert and the delete.
        RepairComponentRepository repairManager = RepairComponentRepository.getInstance();
        List<RepairComponent> defaultComponents = repairManager.getComponents(0L);
        // Every non-deleted row of the car counts, so rows filtered out of the lists are not
        // copied again.
        List<RepairComponent> carComponents = new ArrayList<>(repairManager.getComponentsByCar(carId).values());
        // collectNewValues gets each default together with the car's current rows and appends to
        // this list the values that are to be inserted. What counts as already present is decided
        // inside the repository.
        List<ContentValues> componentsToCopy = new ArrayList<>();
        for (RepairComponent component : defaultComponents) {
            repairManager.collectNewValues(carId, component, carComponents, componentsToCopy);
        }
        boolean copied;
        // The batch is inserted only if it is non-empty, and the return value reports whether
        // anything was copied.
        if (componentsToCopy.size() > 0) {
            AppLogger.logDebug(TAG, "Copying existing RepairComponents for CarId[" + carId + "] - Size " + componentsToCopy.size());
            // The size is logged before the insert. All collected rows go in one bulk call instead
            // of one insert per component.
            repairManager.bulkInsertValues(componentsToCopy);
            copied = true;
        } else {
            copied = false;
        }
        // The defaults are deleted only after they have been read and inserted. They are deleted
        // even when nothing was copied because the car already had them all.
        repairManager.deleteRepairComponents(0L);
        return copied;
    }

    /**
     * Assigns notes without a car to the car named in the note, or else to the first car.
     */
    public static void assignNotesWithoutCar() {
        // Cars are loaded once, so every note is matched against the same list in the same order.
        List<Car> cars = ServiceLocator.getCarManager().getCars();
        // With no cars there is nothing to assign to, and every note keeps car id 0.
        if (cars.size() == 0) {
            return;
        }
        for (DetailedNote note : ServiceLocator.getNoteRepository().getNotes()) {
            // Only notes with car id 0 are changed; notes that already belong to a car are
            // skipped.
            if (note.getCctId() == 0L) {
                // With a single car, every unassigned note goes to it without looking at the body
                // text.
                if (cars.size() == 1) {
                    note.setCctId(cars.get(0).getCarId());
                    note.setVehicleName(cars.get(0).getCarName());
                    note.save();
                    continue;
                }
                // The body is searched for each car name in list order, and the first match wins.
                // With cars "Golf" then "Passat", a body "Passat and Golf" goes to Golf.
                if (note.getBody1() != null) {
                    boolean found = false;
                    Iterator<Car> iterator = cars.iterator();
                    while (iterator.hasNext()) {
                        Car car = iterator.next();
                        if (note.getBody1().contains(car.getCarName())) {
                            note.setCctId(car.getCarId());
                            note.setVehicleName(car.getCarName());
                            // Each branch saves its note on its own, so the notes handled before a
                            // failure stay assigned.
                            note.save();
                            found = true;
                            break;
                        }
                    }
                    // No car name appeared in the body, so the note falls back to the first car in
                    // the list.
                    if (!found) {
                        note.setCctId(cars.get(0).getCarId());
                        note.setVehicleName(cars.get(0).getCarName());
                        note.save();
                    }
                    continue;
                }
                // A note with a null body also goes to the first car.
                note.setCctId(cars.get(0).getCarId());
                note.setVehicleName(cars.get(0).getCarName());
                note.save();
            }
        }
    }

    /**
     * Any ownership value other than 0 or 1 is set to 1 and written back. Cars already at 0 or 1
     * are not updated. Example: a car stored with 2 becomes 1, and one with 0 stays 0.
     */
    public static void normalizeCarStates() {
        CarManager carManager = ServiceLocator.getCarManager();
        for (Car car : carManager.getCars()) {
            if (car.getOwnership() != 1 && car.getOwnership() != 0) {
                car.setOwnership(1);
                carManager.updateCar(car);
            }
        }
    }

    /**
     * Replaces en dashes in stored gas types with plain hyphens.
     */
    public static void replaceEnDashInGasTypes() {
        // Fuels whose gas type has no en dash are left alone. The emptiness check runs before
        // contains is called.
        for (Fuel fuel : FuelManager.getInstance().getAllFuels()) {
            String gasType = fuel.getGasType();
            if (!StringUtils.isEmpty(gasType) && gasType.contains("\u2013")) {
                // Every en dash is replaced, so "Diesel – Premium" becomes "Diesel - Premium".
                // Here only the fuel object in memory gets the new value.
                fuel.setGasType(gasType.replace("\u2013", "-"));
                // The new Gas_type value and the fuel's gas id are packed into a bundle and handed
                // to the service launcher with the action name and TAG. This method itself never
                // writes the row.
                ContentValues values = new ContentValues();
                values.put("Gas_type", gasType.replace("\u2013", "-"));
                Bundle bundle = new Bundle();
                bundle.putParcelable("ExtraContentValues", values);
                bundle.putLong("ExtraId", fuel.getGasId());
                ServiceLauncher.getInstance(ObvaZaApplication.getInstance()).dispatchAction(TAG, "ASLUG", 0, bundle);
            }
        }
    }

    /**
     * Replaces the stored default component names with their localized string resources.
     */
    public static void localizeDefaultRepairComponentNames() {
        // Walks every component and each of its subtypes. The title is tested once per non-custom
        // subtype, so a component whose subtypes are all custom, or that has none, is never
        // renamed.
        for (RepairComponent component : RepairComponentRepository.getInstance().getAllComponents()) {
            for (RepairComponentSubType type : component.getSubTypes()) {
                if (!type.isCustom()) {
                    // Each known stored title maps to one string resource id. The first title that
                    // matches is replaced by the app's string for that id and saved.
                    if ("Pranje Automobila".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624910));
                        saveRepairComponent(component);
                        // continue ends only the check for this subtype. The loop goes on to the
                        // next subtype of the same component, and that check tests the new title
                        // against the same list.
                        continue;
                    }
                    if ("Ulje Motora".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624913));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Ulje Mjenja\u010da".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624942));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Filter Vazduha".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624901));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Svje\u0107ice".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624934));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Klinasti Remen".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624933));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Zup\u010dasti Remen".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624936));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Ko\u010dioni Dijelovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624907));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Prednje Ko\u010dione Plo\u010dice".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624916));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Zadnje Ko\u010dione Plo\u010dice".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624929));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Prednji Ko\u010dioni Diskovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624917));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Zadnji Ko\u010dioni Diskovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624930));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Te\u010dnosti za Ko\u010dnice".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624906));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Te\u010dnosti za Servo-volan".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624927));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Te\u010dnost za Hla\u0111enje".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624911));
                        saveRepairComponent(component);
                        continue;
                    }
                    // The chain is a plain sequence of equality tests, so its order matters only
                    // if two entries carried the same title.
                    if ("Silent Blokovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624908));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Filter Ventilacije".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624909));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Pritisak Guma".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624938));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Zamjenja Guma".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624940));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Popravak Gume".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624939));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Rotacija Guma".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624941));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Geometrija Trapa".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624902));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Sistem Vije\u0161anja".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624935));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Senzori".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624932));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Izduvni Sistem".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624915));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Akumulator".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624904));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Injektori Goriva".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624919));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Pumpa za Gorivo".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624920));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Automatski Mjenja\u010d".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624903));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Manuelni Mjenja\u010d".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624924));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Pumpa za Vodu".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624944));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Hladnjak".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624928));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Sijalice".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624923));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Felne".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624931));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Klimatizacija".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624900));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Ko\u010dione Pakne".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624912));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Radovi na Motoru".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624914));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Lambda Sonda".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624925));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Vijci Felni".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624945));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Kontrola Guma".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624937));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Aditivi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624899));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Turbo Sistem".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624943));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Lakirerski Radovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624926));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Metlice Brisa\u010da".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624946));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Usisni Sistem".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624922));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Karoserijski Radovi".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624905));
                        saveRepairComponent(component);
                        continue;
                    }
                    if ("Filter Goriva".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624918));
                        saveRepairComponent(component);
                        continue;
                    }
                    // The last test needs no continue because the chain ends here. A title that
                    // matches no entry leaves the component unchanged and unsaved.
                    if ("Grija\u010di".equals(component.getTitle())) {
                        component.setTitle(ObvaZaApplication.getInstance().getString(2131624921));
                        saveRepairComponent(component);
                    }
                }
            }
        }
    }

    /**
     * Saves through the repository and catches any exception, so a failed save leaves only the
     * in-memory title changed and the loops carry on.
     */
    private static void saveRepairComponent(RepairComponent component) {
        try {
            RepairComponentRepository.getInstance().saveComponent(component);
        } catch (Exception e) {}
    }
}
