/*
 * A mutable record of one vehicle: identity, specifications, display units, gauge limits, OBD
 * connection settings, warranty data, sync and delete flags, and up to five photo references. It
 * moves through three paths. The Parcel constructor and writeToParcel carry it between Android
 * components and must agree field for field in order. toContentValues flattens it into
 * CCT_-prefixed columns for database writes. The copy constructor rebuilds it through the getters.
 * Several getters and setters swap in defaults for empty or out-of-range values, and equals and
 * hashCode cover the same field set so equal cars hash alike.
 */
package com.obvaza.model;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable so a car can be put into Intents and Bundles. The copy constructor, Parcel
 * round trip and ContentValues export each pick their own subset of the fields below, so a new
 * field has to be added to each of them separately.
 */
public class Car implements Parcelable {

   /**
    * Parcelable requires a public static CREATOR field. This one is a CarCreator instance, and
    * whatever it builds has to read the Parcel in the same order that writeToParcel writes it.
    */
   public static final Creator<Car> CREATOR = new CarCreator();

   /**
    * rowId travels through Parcel, the copy constructor, equals and hashCode, but toContentValues
    * leaves it out. Database writes are keyed by carId under CCT_id instead.
    */
   private int rowId;
   private long carId;
   /**
    * An ownership of 1 makes isOwned() return true, so a newly built car counts as owned until
    * this is changed.
    */
   private int ownership = 1;
   private String transmission;
   private double mileage = 0;
   private int year = 0;
   private String vin;
   private String maker;
   private String model;
   /**
    * Starts as an empty string rather than null. getDisplayName still checks for null and for the
    * literal text "null", because setCarName and the Parcel constructor can store either.
    */
   private String carName = "";
   private String type;
   private String gasType;
   private String desc;
   /**
    * The default of 6300 matches the fallback that setMaxRpm uses when it is given 0.
    */
   private int maxRpm = 6300;
   /**
    * The coolant, MAF and IAT defaults match the fallbacks their getters return. For example,
    * maxCoolantTemp 130 is what getMaxCoolantTemp returns for any stored value of 0 or below.
    */
   private double maxCoolantTemp = 130;
   private double minCoolantTemp = 40;
   private double maxMaf = 50;
   private double maxIat = 100;
   private double cityMpg = 0;
   private double highMpg = 0;
   private String note;
   private String licensePlate;
   /**
    * The four unit fields hold plain int codes. This class copies, parcels, stores and compares
    * them but never interprets them.
    */
   private int distanceUnit;
   private int volumeUnit;
   private int fuelEconomyUnit;
   private int temperatureUnit;
   private double gasTank = 0;
   private double gasRemaining = 0;
   private double adod = 0;
   private String bluetooth;
   private String ipAddress;
   private int obdConnectionType = 0;
   /**
    * Stored as an enum constant name string, and getObdProtocol falls back to the same AUTO name
    * when this becomes empty.
    */
   private String obdProtocol = ObdProtocol.AUTO.name();
   private long obdCmdInterval = 56; // PID command interval, default value = 56
   private int obdPreExecutionDelay = 0; // 1: pre-execution delay enabled
   /**
    * obdEnabled, obdManageData, obdTerminateOnZero and gps are int flags. The boolean helpers
    * treat exactly 1 as on and any other value as off, so 2 counts as off. Terminate-on-zero and
    * GPS start on; OBD and manage-data start off.
    */
   private int obdEnabled = 0;
   private int obdManageData = 0;
   private int obdTerminateOnZero = 1;
   private int gps = 1;
   private double warrantyMileage = 0;
   /**
    * Kept as booleans in memory but written as 1 or 0 to both Parcel and ContentValues. The int
    * setters map only 1 to true.
    */
   private boolean synced = false;
   private boolean deleted = false;

   private long createTimestamp = 0;   //time stamp for creating
   private long lastModified = 0;      //time stamp for last modified

   private int warrantyMonths = 0;
   private String hp;
   private String torque;
   private double displacement = 0;
   private int weight = 0;
   private double alertSpeed = 300;
   /**
    * A shifting warning of zero or less is left out of toContentValues entirely, so these three
    * behave differently from the other ints when saved.
    */
   private int shiftingWarning1;
   private int shiftingWarning2;
   private int shiftingWarning3;
   /**
    * The reserved ints are compared in equals and mixed into hashCode, but no constructor, setter,
    * Parcel path or ContentValues path here assigns or exports them.
    */
   private int reservedInt1;
   private int reservedInt2;
   private int reservedInt3;
   private int reservedInt4;
   private int reservedInt5;
   private int reservedInt6;
   private int reservedInt7;
   private int reservedInt8;
   private int compoundPid;
   private String extraInfo;
   /**
    * Photo references are stored as strings and turned into Uri objects only on demand by the
    * getPhotoNUri methods through PhotoFileHelper.
    */
   private String photo1;
   private String photo2;
   private String photo3;
   private String photo4;
   private String photo5;

   /**
    * Every field keeps its declared default, such as maxRpm 6300, ownership 1 and obdProtocol
    * AUTO.
    */
   public Car() {}

	public Car(Car car) {
        this.rowId = car.getRowId();
        this.carId = car.getCarId();
        this.ownership = car.getOwnership();
		this.transmission = car.getTransmission();
		this.mileage = car.getMileage();
		this.year = car.getYear();
		this.vin = car.getVin();
		this.maker = car.getMaker();
		this.carName = car.getCarName();
		this.model = car.getModel();
		this.type = car.getType();
		this.gasType = car.getGasType();
		this.displacement = car.getDisplacement();
		this.hp = car.getHp();
		this.torque = car.getTorque();
		this.weight = car.getWeight();
		this.maxRpm = car.getMaxRpm();
        this.maxCoolantTemp = car.getMaxCoolantTemp();
        this.minCoolantTemp = car.getMinCoolantTemp();
		this.maxMaf = car.getMaxMaf();
        this.maxIat = car.getMaxIat() ;
		this.cityMpg = car.getCityMpg();
		this.highMpg = car.getHighMpg();
		this.gasTank = car.getGasTank();
		this.gasRemaining = car.getGasRemaining();
		this.adod = car.getAdod();
        this.distanceUnit = car.getDistanceUnit();
        this.volumeUnit = car.getVolumeUnit();
        this.fuelEconomyUnit = car.getFuelEconomyUnit();
        this.temperatureUnit = car.getTemperatureUnit();
		this.desc = car.getDesc();
        this.note = car.getNote();
        this.licensePlate = car.getLicensePlate();
		this.bluetooth = car.getBluetooth();
		this.ipAddress = car.getIpAddress();
		this.obdConnectionType = car.getObdConnectionType();
		this.obdProtocol = car.getObdProtocol();
		this.obdCmdInterval = car.getObdCmdInterval();
		this.obdPreExecutionDelay = car.getObdPreExecutionDelay();
		this.compoundPid = car.getCompoundPid();
		this.obdEnabled = car.getObdEnabled();
		this.obdManageData = car.getObdManageData();
        this.obdTerminateOnZero = car.getObdTerminateOnZero();
        this.alertSpeed = car.getAlertSpeed() ;
        this.shiftingWarning1 = car.getShiftingWarning1();
        this.shiftingWarning2 = car.getShiftingWarning2();
        this.shiftingWarning3 = car.getShiftingWarning3();
        this.gps = car.getGps();
        this.synced = car.isSynced();
        this.deleted = car.isDeleted();
        this.extraInfo = car.getExtraInfo();
        this.warrantyMileage = car.getWarrantyMileage();
        this.warrantyMonths = car.getWarrantyMonths();
        this.createTimestamp = car.getCreateTimestamp();
        this.lastModified = car.getLastModified();
        this.photo1 = car.getPhoto1();
        this.photo2 = car.getPhoto2();
        this.photo3 = car.getPhoto3();
        this.photo4 = car.getPhoto4();
        this.photo5 = car.getPhoto5();
	}

    /**
     * Reads must follow writeToParcel exactly, type for type, because a Parcel has no field names.
     * Reading an int where a double was written shifts every later value. For example, ownership
     * is read before mileage here because it is written before mileage.
     */
    public Car(Parcel p) {
        this.rowId = p.readInt();
        this.carId = p.readLong();
        this.ownership = p.readInt() ;
        this.mileage = p.readDouble();
        this.year = p.readInt();
        this.transmission = p.readString();
        this.carName = p.readString();
        this.maker = p.readString();
        this.model = p.readString();
        this.type = p.readString();
        this.gasType = p.readString();
        this.displacement = p.readDouble();
        this.hp = p.readString();
        this.torque = p.readString();
        this.weight = p.readInt();
        this.maxRpm = p.readInt();
        this.maxCoolantTemp = p.readDouble();
        this.minCoolantTemp = p.readDouble();
        this.maxMaf = p.readDouble();
        this.maxIat = p.readDouble();
        this.cityMpg = p.readDouble();
        this.highMpg = p.readDouble();
        this.gasTank = p.readDouble();
        this.gasRemaining = p.readDouble();
        this.adod = p.readDouble();
        // desc has two slots in the stream: this one after adod and another after temperatureUnit.
        // Both are filled from the same field by writeToParcel, and the second read leaves desc
        // with that same value.
        this.desc = p.readString();
        this.vin = p.readString();
        this.note = p.readString();
        this.licensePlate = p.readString();
        this.distanceUnit = p.readInt();
        this.volumeUnit = p.readInt();
        this.fuelEconomyUnit = p.readInt();
        this.temperatureUnit = p.readInt();
        // This second desc read has to stay between the unit ints and bluetooth to keep the
        // remaining fields aligned with the writer.
        this.desc = p.readString();
        this.bluetooth = p.readString();
        this.ipAddress = p.readString();
        this.obdConnectionType = p.readInt();
        this.obdCmdInterval = p.readLong();
        this.obdPreExecutionDelay = p.readInt();
        // On this path obdProtocol comes after the command interval and pre-execution delay, while
        // the copy constructor and ContentValues use a different order. Only the pairing with
        // writeToParcel matters here.
        this.obdProtocol = p.readString();
        this.compoundPid = p.readInt();
        this.obdEnabled = p.readInt();
        this.obdManageData = p.readInt();
        this.obdTerminateOnZero = p.readInt();
        this.alertSpeed = p.readDouble() ;
        this.shiftingWarning1 = p.readInt();
        this.shiftingWarning2 = p.readInt();
        this.shiftingWarning3 = p.readInt();
        this.gps = p.readInt();
        this.extraInfo = p.readString();
        this.warrantyMileage = p.readDouble();
        this.warrantyMonths = p.readInt();
        // The booleans were written as 1 or 0, so comparing with 1 restores them.
        this.synced = p.readInt() == 1;
        this.deleted = p.readInt() == 1;
        this.createTimestamp = p.readLong();
        this.lastModified = p.readLong();
        this.photo1 = p.readString();
        this.photo2 = p.readString();
        this.photo3 = p.readString();
        this.photo4 = p.readString();
        this.photo5 = p.readString();
    }

   /**
    * Writes every field the Parcel constructor reads, in the same order and with the same
    * primitive types. flags is ignored. The reserved ints are not written, so they are 0 on the
    * receiving side.
    */
   @Override
   public void writeToParcel(Parcel out, int flags) {
		out.writeInt(rowId);
		out.writeLong(carId);
		out.writeInt(ownership);
		out.writeDouble(mileage);
		out.writeInt(year);
		out.writeString(transmission);
		out.writeString(carName);
		out.writeString(maker);
		out.writeString(model);
		out.writeString(type);
		out.writeString(gasType);
		out.writeDouble(displacement);
		out.writeString(hp);
		out.writeString(torque);
		out.writeInt(weight);
		out.writeInt(maxRpm);
        out.writeDouble(maxCoolantTemp);
        out.writeDouble(minCoolantTemp);
		out.writeDouble(maxMaf);
        out.writeDouble(maxIat) ;
		out.writeDouble(cityMpg);
		out.writeDouble(highMpg);
		out.writeDouble(gasTank);
		out.writeDouble(gasRemaining);
		out.writeDouble(adod);
		// First of two desc slots. Removing either one means removing the matching read in the
		// Parcel constructor.
		out.writeString(desc);
		out.writeString(vin);
        out.writeString(note);
        out.writeString(licensePlate);
        out.writeInt(distanceUnit);
        out.writeInt(volumeUnit);
        out.writeInt(fuelEconomyUnit);
        out.writeInt(temperatureUnit);
		out.writeString(desc);
		out.writeString(bluetooth);
		out.writeString(ipAddress);
		out.writeInt(obdConnectionType);
		out.writeLong(obdCmdInterval);
		out.writeInt(obdPreExecutionDelay);
		out.writeString(obdProtocol);
		out.writeInt(compoundPid);
		out.writeInt(obdEnabled);
		out.writeInt(obdManageData);
        out.writeInt(obdTerminateOnZero);
        out.writeDouble(alertSpeed);
        out.writeInt(shiftingWarning1);
        out.writeInt(shiftingWarning2);
        out.writeInt(shiftingWarning3);
        out.writeInt(gps);
        out.writeString(extraInfo);
        out.writeDouble(warrantyMileage);
        out.writeInt(warrantyMonths);
        // Parcel has no direct boolean write in this code, so synced and deleted travel as 1 or 0
        // and are decoded with == 1 on the reading side.
        out.writeInt(synced ? 1 : 0);
        out.writeInt(deleted ? 1 : 0);
        out.writeLong(createTimestamp);
        out.writeLong(lastModified);
        out.writeString(photo1);
        out.writeString(photo2);
        out.writeString(photo3);
        out.writeString(photo4);
        out.writeString(photo5);
   }

	/**
	 * Builds the column map used for database inserts and updates. Keys are column names and
	 * values are raw fields, not the defaulted getter results, so a stored maxCoolantTemp of 0 is
	 * saved as 0 even though getMaxCoolantTemp reports 130. rowId and the reserved ints are not
	 * included.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("CCT_id", carId);
		cv.put("CCT_ownership", ownership);
		// Mileage is put under two columns with the same value, so both always hold whatever
		// mileage was set here.
		cv.put("CCT_mileage", mileage);
		cv.put("CCT_mileage_real",  mileage);
		cv.put("CCT_year", year);
		cv.put("CCT_Car_maker", maker);
		cv.put("CCT_Car_name", carName);
		cv.put("CCT_Car_model", model);
		cv.put("CCT_Car_type", type);
		cv.put("CCT_trans", transmission);
		cv.put("CCT_Car_cityMpg", cityMpg);
		cv.put("CCT_Car_highMpg", highMpg);
		cv.put("CCT_Car_gas_type", gasType);
		cv.put("CCT_Car_gas_tank", gasTank);
		cv.put("CCT_Car_gas_remaining", gasRemaining);
		cv.put("CCT_adod", adod);
		cv.put("CCT_Car_warranty_mileage", warrantyMileage);
		cv.put("CCT_Car_warranty_months", warrantyMonths);
		// SQLite has no boolean column type, so the flags are saved as 1 or 0, mirroring what
		// setSynced and setDeleted expect when reading back.
		cv.put("CCT_Car_is_synced", synced ? 1 : 0);
		cv.put("CCT_Car_is_delete", deleted ? 1 : 0);
		cv.put("CCT_Car_hp", hp);
		cv.put("CCT_Car_torque", torque);
		cv.put("CCT_Car_displacement", displacement);
		cv.put("CCT_Car_weight", weight);
		cv.put("CCT_Car_max_rpm", maxRpm);
        cv.put("CCT_Car_max_iat", maxIat);
        cv.put("CCT_Car_max_maf", maxMaf);
        cv.put("CCT_Car_max_coolant_temp", maxCoolantTemp);
        cv.put("CCT_Car_min_coolant_temp", minCoolantTemp);
		cv.put("CCT_Car_note", note);
        cv.put("CCT_Car_vin", vin);
        cv.put("CCT_license_plate", licensePlate);
        cv.put("CCT_distance_unit", distanceUnit);
        cv.put("CCT_volume_unit", volumeUnit);
        cv.put("CCT_fuel_economy_unit", fuelEconomyUnit);
        cv.put("CCT_temperature_unit", temperatureUnit);
		cv.put("CCT_Car_desc", desc);
		cv.put("CCT_Car_bluetooth", bluetooth);
		cv.put("CCT_Car_ip_address", ipAddress);
		cv.put("CCT_Car_OBD_connection_type", obdConnectionType);
		cv.put("CCT_Car_OBD_CMD_interval", obdCmdInterval);
		cv.put("CCT_Car_OBD_pre_execution_delay", obdPreExecutionDelay);
		cv.put("CCT_Car_OBD_Protocol", obdProtocol);
		cv.put("CCT_Car_OBD_Compound_pid", compoundPid);
		cv.put("CCT_Car_OBD_enabled", obdEnabled);
		cv.put("CCT_Car_OBD_Manager_data", obdManageData);
        cv.put("CCT_Car_OBD_Terminate_on_zero", obdTerminateOnZero);
        cv.put("CCT_Car_alert_speed", alertSpeed);

        // A key that is absent from ContentValues is not touched by an update, so a warning of 0
        // does not overwrite a stored one. For example, shiftingWarning1 = 3000 is written, while
        // 0 leaves that column out of this map.
        if(shiftingWarning1 > 0) cv.put("CCT_Car_shifting_warning_1", shiftingWarning1);
        if(shiftingWarning2 > 0) cv.put("CCT_Car_shifting_warning_2", shiftingWarning2);
        if(shiftingWarning3 > 0) cv.put("CCT_Car_shifting_warning_3", shiftingWarning3);
        cv.put("CCT_Car_gps", gps);
        cv.put("CCT_Car_photo_1", photo1);
        cv.put("CCT_Car_photo_2", photo2);
        cv.put("CCT_Car_photo_3", photo3);
        cv.put("CCT_Car_photo_4", photo4);
        cv.put("CCT_Car_photo_5", photo5);
        cv.put("CCT_Car_create_timestamp", createTimestamp);
        cv.put("CCT_Car_last_modified", lastModified);
		return cv;
	}


   /**
    * Gets a concatenated name of year, name and model into one string.
    * If any of these are not defined then that property
    * will be omitted without an error.
    * So the format of the string could be:
    * "2011 Mazda CX-7"
    * "Mazda CX-7"
    * "2011 CX-7"
    * "2011 Mazda"
    * "2011"
    * "Mazda"
    * "CX-7"
    *
    * @return the display name
    */
   public String getDisplayName() {
		StringBuilder displayNameSb = new StringBuilder();
		// A year of 0 is treated as unset and skipped. Example: year 2011, carName "Mazda", model
		// "CX-7" gives "2011 " then "Mazda" then " CX-7", which is "2011 Mazda CX-7".
		if (year != 0) {
			displayNameSb.append(String.valueOf(year)).append(" ");
		}
      // Skips both a null name and the literal string "null", which can appear when a null was
      // turned into text before reaching setCarName.
      if(carName!=null && !carName.equals("null")) {
         displayNameSb.append(carName);
      }

		// The model always gets a leading space when present, and the result is not trimmed.
		if (model != null) {
			displayNameSb.append(" ").append(model);
		}

		return displayNameSb.toString();
	}

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public int getOwnership() {
		return ownership;
	}

	public void setOwnership(int ownership) {
		this.ownership = ownership;
	}

   public void setTransmission(String transmission) {
      this.transmission = transmission;
   }

   public String getTransmission() {
		return transmission;
	}

    public void setYear(int year) {
		this.year = year;
	}

   public void setCarId(long carId) {
      this.carId = carId;
   }

   public long getCarId() {
      return carId;
   }

   public int getYear() {
      return year;
   }

    public double getMileage() {
		return mileage;
	}

   /**
    * Only 1 means synced. 0, 2 or -1 all set false.
    */
   public void setSynced(int synced) {
      this.synced = synced == 1;
   }

   public boolean isSynced() {
      return synced;
   }

   /**
    * Same int-to-boolean rule as setSynced: only 1 marks the car deleted.
    */
   public void setDeleted(int deleted) {
      this.deleted = deleted == 1;
   }

   public boolean isDeleted() {
      return deleted;
   }

    public double getGasTank() {
		return gasTank;
	}

	public void setGasTank(double tank) {
		this.gasTank = tank;
	}

	public double getGasRemaining() {
		return gasRemaining;
	}

	public void setGasRemaining(double gasRemaining) {
		this.gasRemaining = gasRemaining;
	}

    public double getAdod() {
		return adod;
	}

	public void setAdod(double adod) {
		this.adod = adod;
	}

    public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVin() {
		return vin;
	}

   public void setMileage(double mileage) {
      this.mileage = mileage;
   }

   public void setMaker(String maker) {
		this.maker = maker;
	}

	public String getMaker() {
		return maker;
	}

   public void setCarName(String carName) {
		this.carName = carName;
	}


	public String getCarName() {
		return carName;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	public String getGasType() {
		return gasType;
	}

	public void setDisplacement(double displacement) {
		this.displacement = displacement;
	}

	public double getDisplacement() {
		return displacement;
	}

	public String getModel() {
		return model;
	}

	public String getHp() {
		return hp;
	}

	public int getMaxRpm() {
		return maxRpm;
	}

	public void setMaxRpm(int maxRpm) {
      // Zero is treated as unset and replaced with 6300. Any other value, including negatives, is
      // stored as given.
      if(maxRpm == 0)
         this.maxRpm = 6300;
      else
         this.maxRpm = maxRpm;
	}

	public void setTorque(String torque) {
		this.torque = torque;
	}

	public String getTorque() {
		return torque;
	}

	public void setHp(String hp) {
		this.hp = hp;
	}

	public double getCityMpg() {
		return cityMpg;
	}

	public double getHighMpg() {
		return highMpg;
	}

	public void setCityMpg(double cityMpg) {
		this.cityMpg = cityMpg;
	}

	public void setHighMpg(double highMpg) {
		this.highMpg = highMpg;
	}

   public void setWeight(int weight) {
      this.weight = weight;
   }

   public int getWeight() {
      return weight;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public String getDesc() {
      return desc;
   }

   public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public int getVolumeUnit() {
        return volumeUnit;
    }

    public int getFuelEconomyUnit() {
        return fuelEconomyUnit;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setVolumeUnit(int volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public void setFuelEconomyUnit(int fuelEconomyUnit) {
        this.fuelEconomyUnit = fuelEconomyUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Looks up the maker string in the shared CarTypeResolver instance and returns whatever int it
     * maps that make to.
     */
    public int getMakerCode(){
       return CarTypeResolver.getInstance().getIconForMake(maker);
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getPhoto4() {
        return photo4;
    }

    public void setPhoto4(String photo4) {
        this.photo4 = photo4;
    }

    public String getPhoto5() {
        return photo5;
    }

    public void setPhoto5(String photo5) {
        this.photo5 = photo5;
    }

    /**
	 * Indicates if this car is owned or not
	 * @return {@code true} if car is owned, {@code false} otherwise
	 */
	public boolean isOwned() {
		// Only ownership 1 counts as owned, and any other code returns false.
		return ownership == 1;
	}

	public String getBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(String bluetooth) {
		this.bluetooth = bluetooth;
	}

	/**
	 * Gets the IP address, or default 192.168.0.10
	 * @return the {@link String} format IP address, e.g. 192.168.0.10
	 */
	public String getIpAddress() {
		return StringUtils.isEmpty(ipAddress) ? "192.168.0.10" : ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		// An empty argument is replaced by the same default address the getter uses, so after this
		// setter the field is never empty.
		if(StringUtils.isEmpty(ipAddress))
			this.ipAddress = "192.168.0.10";
		else
			this.ipAddress = ipAddress;
	}

	public int getObdConnectionType() {
		return obdConnectionType;
	}

	public void setObdConnectionType(int obdConnectionType) {
		this.obdConnectionType = obdConnectionType;
	}

	public long getObdCmdInterval() {
		return obdCmdInterval;
	}

	public void setObdCmdInterval(long obdCmdInterval) {
		this.obdCmdInterval = obdCmdInterval;
	}

   /**
    * Reads through the getter, so exactly 1 means enabled and every other value means disabled.
    */
   public  boolean hasObdPreExecutionDelay(){
	   return getObdPreExecutionDelay() == 1;
   }

	public int getObdPreExecutionDelay() {
		return obdPreExecutionDelay;
	}

	public void setObdPreExecutionDelay(int obdPreExecutionDelay) {
		this.obdPreExecutionDelay = obdPreExecutionDelay;
	}

	/**
	 * Falls back to the AUTO constant's name when the field is empty. In normal use the setter
	 * already keeps it non-empty.
	 */
	public String getObdProtocol() {
		return StringUtils.isEmpty(obdProtocol) ? ObdProtocol.AUTO.name() : obdProtocol;
	}

	public void setObdProtocol(String obdProtocol) {
		// An empty argument is ignored rather than stored, so the previous protocol stays in
		// place. Calling with "" after "AUTO" leaves "AUTO".
		if(!StringUtils.isEmpty(obdProtocol))
			this.obdProtocol = obdProtocol;
	}

	public int getCompoundPid() {
		return compoundPid;
	}

	public void setCompoundPid(int compoundPid) {
		this.compoundPid = compoundPid;
	}

   /**
    * Exactly 1 enables OBD, and any other int disables it.
    */
   public boolean isObdEnabled(){
      return getObdEnabled() == 1;
   }

	public int getObdEnabled() {
		return obdEnabled;
	}

	public void setObdEnabled(int obdEnabled) {
		this.obdEnabled = obdEnabled;
	}

   /**
    * True only for 1. This flag defaults to 1, so a new car starts with it enabled.
    */
   public boolean isObdTerminateOnZero(){
      return getObdTerminateOnZero() == 1;
   }

    public int getObdTerminateOnZero() {
        return obdTerminateOnZero;
    }

    public void setObdTerminateOnZero(int obdTerminateOnZero) {
        this.obdTerminateOnZero = obdTerminateOnZero;
    }

	public int getObdManageData() {
		return obdManageData;
	}

	public void setObdManageData(int obdManageData) {
		this.obdManageData = obdManageData ;
	}

    /**
     * Finds car's max coolant temperature setting, {@code 130} used if none
     * defined
     * 
     * @return the max coolant temperature
     */
    public double getMaxCoolantTemp() {
        // The stored value is left untouched. Only the returned value is substituted, so -5 or 0
        // both read as 130 while toContentValues still saves the raw number.
        return maxCoolantTemp <= 0 ? 130 : maxCoolantTemp;
    }

    /**
     * Stores the value as given with no clamping. The defaulting happens only in the getter.
     */
    public void setMaxCoolantTemp(double maxCoolantTemp) {
        this.maxCoolantTemp = maxCoolantTemp;
    }

    /**
     * Finds car's min coolant temperature setting, {@code 40} used if the
     * setting is not above 40
     * 
     * @return the min coolant temperature
     */
    public double getMinCoolantTemp() {
        // Example: a stored 35 reads as 40, and 55 reads as 55. The constructor from Parcel
        // assigns the field directly, so the stored value can be below 40 even though the setter
        // clamps.
        return minCoolantTemp <= 40 ? 40 : minCoolantTemp;
    }

    public void setMinCoolantTemp(double minCoolantTemp) {
        // Clamps at the setter as well: 30 or 40 becomes 40, while 41 is kept.
        if(minCoolantTemp > 40)
            this.minCoolantTemp = minCoolantTemp;
        else
            this.minCoolantTemp = 40;
    }

    /**
     * Finds car's max mass air flow setting, {@code 50} used if none defined
     * 
     * @return the max mass air flow
     */
    public double getMaxMaf() {
        // Zero or negative reads as 50. Positive values pass through, and the raw field is what
        // gets parcelled and saved.
        return maxMaf <= 0 ? 50 : maxMaf;
    }

    public void setMaxMaf(double maxMaf) {
        this.maxMaf = maxMaf;
    }

    /**
     * Finds max Intake Air Temperature (IAT), {@code 100} used if none defined
     * 
     * @return IAT
     */
    public double getMaxIat() {
        // Zero or negative reads as 100, and the stored field is unchanged.
        return maxIat <=0  ? 100 : maxIat;
    }

    public void setMaxIat(double maxIat) {
        this.maxIat = maxIat;
    }

    public double getAlertSpeed() {
        return alertSpeed;
    }

    public void setAlertSpeed(double alertSpeed) {
        this.alertSpeed = alertSpeed ;
    }

    public int getShiftingWarning1() {
        return shiftingWarning1;
    }

    public void setShiftingWarning1(int shiftingWarning1) {
        this.shiftingWarning1 = shiftingWarning1;
    }

    public int getShiftingWarning2() {
        return shiftingWarning2;
    }

    public void setShiftingWarning2(int shiftingWarning2) {
        this.shiftingWarning2 = shiftingWarning2 ;
    }

    public int getShiftingWarning3() {
        return shiftingWarning3;
    }

    public void setShiftingWarning3(int shiftingWarning3) {
        this.shiftingWarning3 = shiftingWarning3 ;
    }

    public int getGps() { return gps; }

    public void setGps(int gps) {
        this.gps = gps;
    }

    /**
     * GPS is on only when the int flag is exactly 1. It defaults to 1.
     */
    public boolean isGpsEnabled() { return getGps() ==1 ;}

    public Uri getPhoto1Uri() {
        // Returns null for an unset photo without calling PhotoFileHelper. Each of the five photo
        // getters follows the same pattern.
        if(photo1 == null)
            return null;

        return PhotoFileHelper.toUri(photo1);
    }

    public Uri getPhoto2Uri() {
        if(photo2 == null)
            return null;

        return PhotoFileHelper.toUri(photo2);
    }

    public Uri getPhoto3Uri() {
        if(photo3 == null)
            return null;

        return PhotoFileHelper.toUri(photo3);
    }

    public Uri getPhoto4Uri() {
        if(photo4 == null)
            return null;

        return PhotoFileHelper.toUri(photo4);
    }

    public Uri getPhoto5Uri() {
        if(photo5 == null)
            return null;

        return PhotoFileHelper.toUri(photo5);
    }

    /**
     * Collects the photo Uris in slot order 1 to 5 and skips gaps. Example: only photo1 and photo3
     * set gives a two-element list [photo1Uri, photo3Uri]. With no photos set it returns an empty
     * list, never null.
     */
    public List<Uri> getPhotoUris() {
        List<Uri> photos = new ArrayList<Uri>();
        Uri photo1 = getPhoto1Uri();
        Uri photo2 = getPhoto2Uri();
        Uri photo3 = getPhoto3Uri();
        Uri photo4 = getPhoto4Uri();
        Uri photo5 = getPhoto5Uri();
        // The check is on the converted Uri, so a slot whose string PhotoFileHelper turns into
        // null is dropped too.
        if(photo1 != null)
            photos.add(photo1);
        if(photo2 != null)
            photos.add(photo2);
        if(photo3 != null)
            photos.add(photo3);
        if(photo4 != null)
            photos.add(photo4);
        if(photo5 != null)
            photos.add(photo5);

        return photos;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getWarrantyMonths() {
       return warrantyMonths;
    }

    public void setWarrantyMonths(int warrantyMonths) {
       this.warrantyMonths = warrantyMonths;
    }

    public double getWarrantyMileage() {
       return warrantyMileage;
    }

    public void setWarrantyMileage(double warrantyMileage) {
       this.warrantyMileage = warrantyMileage;
    }

   public String getExtraInfo() {
      return extraInfo;
   }

   public void setExtraInfo(String extraInfo) {
      this.extraInfo = extraInfo;
   }

    /**
     * Returns a detailed string representation for debugging
     *
     * @return debug string for this object
     */
    public String toDebugString(){
        // Lists a subset of fields for logging, using raw field values instead of the defaulting
        // getters. The pre-execution delay is shown as the boolean from hasObdPreExecutionDelay
        // while the other OBD flags are shown as ints.
        return "Car{" +
              "id=" + carId +
              ", mileage=" + mileage +
              ", year=" + year +
              ", maxRpm=" + maxRpm +
              ", maxCoolantTemp=" + maxCoolantTemp +
              ", minCoolantTemp=" + minCoolantTemp +
              ", maxMaf=" + maxMaf +
              ", maxIat=" + maxIat +
              ", vin='" + vin +
              ", maker='" + maker +
              ", name='" + carName +
              ", model='" + model +
              ", type='" + type +
              ", bluetooth='" + bluetooth +
              ", obdProtocol='" + obdProtocol +
              ", obdCmdDelay=" + obdCmdInterval +
              ", obdPreExecutionDelay=" + hasObdPreExecutionDelay() +
              ", pidMode=" + compoundPid +
              ", obdEnabled=" + obdEnabled +
              ", obdManageData=" + obdManageData +
              '}';
    }

    /**
     * Compares every field, including rowId, the reserved ints and both timestamps, so two records
     * of the same car with different lastModified values are not equal. getClass() is used instead
     * of instanceof, so a subclass instance never equals a plain Car.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Car car = (Car) o;

        if (rowId != car.rowId) return false;
        if (carId != car.carId) return false;
        if (ownership != car.ownership) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with doubleToLongBits in hashCode.
        if (Double.compare(car.mileage, mileage) != 0) return false;
        if (year != car.year) return false;
        if (maxRpm != car.maxRpm) return false;
        if (Double.compare(car.maxCoolantTemp, maxCoolantTemp) != 0) return false;
        if (Double.compare(car.minCoolantTemp, minCoolantTemp) != 0) return false;
        if (Double.compare(car.maxMaf, maxMaf) != 0) return false;
        if (Double.compare(car.maxIat, maxIat) != 0) return false;
        if (Double.compare(car.displacement, displacement) != 0) return false;
        if (weight != car.weight) return false;
        if (Double.compare(car.cityMpg, cityMpg) != 0) return false;
        if (Double.compare(car.highMpg, highMpg) != 0) return false;
        if (Double.compare(car.gasTank, gasTank) != 0) return false;
        if (Double.compare(car.gasRemaining, gasRemaining) != 0) return false;
        if (Double.compare(car.adod, adod) != 0) return false;
        if (obdConnectionType != car.obdConnectionType) return false;
        if (obdCmdInterval != car.obdCmdInterval) return false;
        if (obdPreExecutionDelay != car.obdPreExecutionDelay) return false;
        if (compoundPid != car.compoundPid) return false;
        if (obdEnabled != car.obdEnabled) return false;
        if (obdManageData != car.obdManageData) return false;
        if (obdTerminateOnZero != car.obdTerminateOnZero) return false;
        if(gps != car.gps) return false;
        if (Double.compare(car.alertSpeed, alertSpeed) != 0) return false;
        if (shiftingWarning1 != car.shiftingWarning1) return false;
        if (shiftingWarning2 != car.shiftingWarning2) return false;
        if (shiftingWarning3 != car.shiftingWarning3) return false;
        // The reserved ints take part in equality even though no copy, Parcel or ContentValues
        // path carries them.
        if (reservedInt1 != car.reservedInt1) return false;
        if (reservedInt2 != car.reservedInt2) return false;
        if (reservedInt3 != car.reservedInt3) return false;
        if (reservedInt4 != car.reservedInt4) return false;
        if (reservedInt5 != car.reservedInt5) return false;
        if (reservedInt6 != car.reservedInt6) return false;
        if (reservedInt7 != car.reservedInt7) return false;
        if (reservedInt8 != car.reservedInt8) return false;
        if (warrantyMonths != car.warrantyMonths) return false;
        if (Double.compare(car.warrantyMileage, warrantyMileage) != 0) return false;
        if (distanceUnit != car.distanceUnit) return false;
        if (volumeUnit != car.volumeUnit) return false;
        if (fuelEconomyUnit != car.fuelEconomyUnit) return false;
        if (temperatureUnit != car.temperatureUnit) return false;
        if (synced != car.synced) return false;
        if (deleted != car.deleted) return false;
        if (createTimestamp != car.createTimestamp) return false;
        if (lastModified != car.lastModified) return false;
        // Null-tolerant string comparison: two nulls match, and null never matches a non-null
        // value.
        if (transmission != null ? !transmission.equals(car.transmission) : car.transmission != null)
            return false;
        if (vin != null ? !vin.equals(car.vin) : car.vin != null) return false;
        if (maker != null ? !maker.equals(car.maker) : car.maker != null) return false;
        if (carName != null ? !carName.equals(car.carName) : car.carName != null) return false;
        if (model != null ? !model.equals(car.model) : car.model != null) return false;
        if (type != null ? !type.equals(car.type) : car.type != null) return false;
        if (gasType != null ? !gasType.equals(car.gasType) : car.gasType != null) return false;
        if (hp != null ? !hp.equals(car.hp) : car.hp != null) return false;
        if (torque != null ? !torque.equals(car.torque) : car.torque != null) return false;
        if (desc != null ? !desc.equals(car.desc) : car.desc != null) return false;
        if (note != null ? !note.equals(car.note) : car.note != null) return false;
        if (licensePlate != null ? !licensePlate.equals(car.licensePlate) : car.licensePlate != null)
            return false;
        if (bluetooth != null ? !bluetooth.equals(car.bluetooth) : car.bluetooth != null)
            return false;
        if (ipAddress != null ? !ipAddress.equals(car.ipAddress) : car.ipAddress != null)
            return false;
        if (obdProtocol != null ? !obdProtocol.equals(car.obdProtocol) : car.obdProtocol != null)
            return false;
        if (extraInfo != null ? !extraInfo.equals(car.extraInfo) : car.extraInfo != null)
            return false;
        if (photo1 != null ? !photo1.equals(car.photo1) : car.photo1 != null) return false;
        if (photo2 != null ? !photo2.equals(car.photo2) : car.photo2 != null) return false;
        if (photo3 != null ? !photo3.equals(car.photo3) : car.photo3 != null) return false;
        if (photo4 != null ? !photo4.equals(car.photo4) : car.photo4 != null) return false;
        return !(photo5 != null ? !photo5.equals(car.photo5) : car.photo5 != null);
    }

    /**
     * Folds the same fields that equals compares with the usual multiply-by-31 scheme, so equal
     * cars produce equal hashes. The fields are folded in a different order than equals checks
     * them, which does not affect correctness. Changing a field after the car is placed in a
     * HashSet or HashMap changes its hash.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = rowId;
        // Longs are folded to an int by XORing the high 32 bits into the low 32 bits before the
        // cast.
        result = 31 * result + (int) (carId ^ (carId >>> 32));
        result = 31 * result + ownership;
        result = 31 * result + (transmission != null ? transmission.hashCode() : 0);
        // Doubles are first turned into their IEEE bit pattern with doubleToLongBits and then
        // folded like a long, matching the Double.compare checks in equals.
        temp = Double.doubleToLongBits(mileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + year;
        result = 31 * result + maxRpm;
        temp = Double.doubleToLongBits(maxCoolantTemp);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(minCoolantTemp);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxMaf);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxIat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (vin != null ? vin.hashCode() : 0);
        result = 31 * result + (maker != null ? maker.hashCode() : 0);
        result = 31 * result + (carName != null ? carName.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (gasType != null ? gasType.hashCode() : 0);
        temp = Double.doubleToLongBits(displacement);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (hp != null ? hp.hashCode() : 0);
        result = 31 * result + (torque != null ? torque.hashCode() : 0);
        result = 31 * result + weight;
        temp = Double.doubleToLongBits(cityMpg);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(highMpg);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(gasTank);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(gasRemaining);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(adod);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (licensePlate != null ? licensePlate.hashCode() : 0);
        result = 31 * result + (bluetooth != null ? bluetooth.hashCode() : 0);
        result = 31 * result + (ipAddress != null ? ipAddress.hashCode() : 0);
        result = 31 * result + (obdProtocol != null ? obdProtocol.hashCode() : 0);
        result = 31 * result + obdConnectionType;
        result = 31 * result + (int) (obdCmdInterval ^ (obdCmdInterval >>> 32));
        result = 31 * result + obdPreExecutionDelay;
        result = 31 * result + compoundPid;
        result = 31 * result + obdEnabled;
        result = 31 * result + obdManageData;
        result = 31 * result + obdTerminateOnZero;
        result = 31 * result + gps;
        temp = Double.doubleToLongBits(alertSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + shiftingWarning1;
        result = 31 * result + shiftingWarning2;
        result = 31 * result + shiftingWarning3;
        result = 31 * result + reservedInt1;
        result = 31 * result + reservedInt2;
        result = 31 * result + reservedInt3;
        result = 31 * result + reservedInt4;
        result = 31 * result + reservedInt5;
        result = 31 * result + reservedInt6;
        result = 31 * result + reservedInt7;
        result = 31 * result + reservedInt8;
        result = 31 * result + (extraInfo != null ? extraInfo.hashCode() : 0);
        result = 31 * result + warrantyMonths;
        temp = Double.doubleToLongBits(warrantyMileage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + distanceUnit;
        result = 31 * result + volumeUnit;
        result = 31 * result + fuelEconomyUnit;
        result = 31 * result + temperatureUnit;
        result = 31 * result + (synced ? 1 : 0);
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (photo1 != null ? photo1.hashCode() : 0);
        result = 31 * result + (photo2 != null ? photo2.hashCode() : 0);
        result = 31 * result + (photo3 != null ? photo3.hashCode() : 0);
        result = 31 * result + (photo4 != null ? photo4.hashCode() : 0);
        result = 31 * result + (photo5 != null ? photo5.hashCode() : 0);
        result = 31 * result + (int) (createTimestamp ^ (createTimestamp >>> 32));
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        return result;
    }

    /**
     * 0 tells Parcelable that no file descriptors or other special objects are written.
     */
    @Override
   public int describeContents() {
      return 0;
   }

}
