/*
 * Turns a repair component and its remaining mileage into user-facing text.
 * getServiceStatusMessage, getServiceWarning, getServiceAdvice and getComponentTitle each read the
 * component's type through getRepairList and pick a branch for that type. For most types they then
 * choose a severity band from recommendedInMile using the cut points below -50, below -10, below 0
 * and below 5. The tests run in that order, so the first match wins. A type with no branch, or a
 * value that matches no band, returns null, so callers must handle a missing message. The other
 * methods are fixed templates built around getTitle, and getServiceAdvice reuses several of them.
 */
package com.obvaza.util;

import android.content.res.Resources;

import com.obvaza.R;
import com.obvaza.application.ServiceType;
import com.obvaza.model.RepairComponent;

public class ServiceMessages {
    /**
     * Returns status text by placing the component title into a phrase chosen per type and band.
     * For example, ENGINE_OIL at -30 is not below -50 but is below -10, so it takes the second
     * branch. At 3 it reaches the below-5 branch. At 5 no branch matches and the method returns
     * null. ALIGNMENT has no branch here, so it gets null at any mileage.
     */
    public static String getServiceStatusMessage(RepairComponent repair, int recommendedInMile, Resources resources) {

        // The type selects the branch; the title is read once and reused by every message below.
        final ServiceType repairType = repair.getRepairList();
        final String repairName = repair.getTitle();

        if (repairType == ServiceType.ENGINE_OIL ||
                repairType == ServiceType.TRANSMISSION_OIL) {
            // The below -50 and below -10 bands return the same text, so for oil the message only
            // changes at -10, 0 and 5.
            if (recommendedInMile < -50) {
                return "Warning! " + repairName + " replacement required";
            } else if (recommendedInMile < -10) {
                return "Warning! " + repairName + " replacement required";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time for an " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.AIR_FILTER) {
            // Air filter has only a below-0 band, so any value from 0 upward returns null,
            // including the 0 to 4 range that other types report as due soon.
            if (recommendedInMile < 0) {
                return "It is time to inspect " + repairName + ".";
            }
        } else if (repairType == ServiceType.SPARK_PLUG) {
            // The comparisons are strict, so -51 lands in this band while -50 falls through to the
            // below -10 branch.
            if (recommendedInMile < -50) {
                return "Your car is wasting gas!";
            } else if (recommendedInMile < -10) {
                // An 's' is appended directly to the title to make it plural, so the title must
                // read correctly with that letter added.
                return "Replace " + repairName + "s for better gas economy and performance";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.SERPENTINE_BELT) {
            if (recommendedInMile < -50) {
                return "Your car could stop in the middle of the road!";
            } else if (recommendedInMile < -10) {
                return repairName + " replacement required";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.TIMING_BELT) {
            if (recommendedInMile < -50) {
                return "Your engine could get severely damaged anytime!";
            } else if (recommendedInMile < -10) {
                return "Replace " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.BRAKE_FRONT_PAD) {
            // Front pads, rear pads and the front rotor use identical wording in every band; the
            // rear rotor differs only in its most severe band.
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_REAR_PAD) {
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_FRONT_ROTOR) {
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_REAR_ROTOR) {
            if (recommendedInMile < -50) {
                return "It is highly recommended that you inspect the " + repairName +
                                " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_FLUID) {
            if (recommendedInMile < -50) {
                return "It is highly recommended that you inspect the " + repairName +
                                " as soon as possible to ensure your safeness";
            } else if (recommendedInMile < -10) {
                // This band uses a fixed sentence instead of the component title.
                return "The brake fluid should be checked";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.COOLANT) {
            if (recommendedInMile < -50) {
                return "The coolant should be replaced as soon as possible";
            } else if (recommendedInMile < -10) {
                // Coolant and cabin air filter say 'advised' for -50 to -11 and 'recommended' for
                // -10 to -1, which is the reverse of the bushing branch.
                return repairName + " replacement advised";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.BUSHING) {
            if (recommendedInMile < -50) {
                return "For the steering stability and better ride, it is recommended to replace " +
                                repairName;
            } else if (recommendedInMile < -10) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        }  else if (repairType == ServiceType.CABIN_AIR_FILTER) {
            if (recommendedInMile < -50) {
                return "It is highly recommended to replace cabin air filter";
            } else if (recommendedInMile < -10) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.TIRE_PRESSURE) {
            if (recommendedInMile < -50) {
                return "It is highly recommended to check your tire pressure as soon as possible";
            } else if (recommendedInMile < -10) {
                // The title serves as the subject of the sentence here, so a title T produces 'T
                // advised' and 'T recommended'.
                return repairName + " advised";
            } else if (recommendedInMile < 0) {
                return repairName + " recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to do " + repairName;
            }
        }

        // Reached for types with no branch, or when no band matches, for example 5 or more, or 0
        // or more for the air filter.
        return null;
    }

    /**
     * Tells the user that this component is normally tracked by mileage and names the
     * time-estimate setting; the title appears at the start and again at the end. getServiceAdvice
     * returns this text for air filter and spark plug at any mileage.
     */
    public static String getMileageNotice(RepairComponent repair) {
        return repair.getTitle() + " usually need to be checked by mileage, not by time." +
                " You are seeing this message because you have enabled \"Estimate service due by time\"" +
                " for the " + repair.getTitle() + ".";
    }

    /**
     * Plain due-for-inspection sentence; getServiceAdvice returns it as the only message or the
     * mildest message for several types.
     */
    public static String getInspectionDueMessage(RepairComponent repair) {
        return "It is time to inspect " + repair.getTitle() + ".";
    }

    /**
     * Stronger inspection sentence that names the title twice; getServiceAdvice returns it for
     * bushings below -50.
     */
    public static String getHighlyRecommendedInspection(RepairComponent repair) {
        return "It is highly recommended to inspect " + repair.getTitle() +
                " as " + repair.getTitle() + " can perish over time.";
    }

    /**
     * Milder counterpart of the highly recommended inspection text; getServiceAdvice returns it
     * for brake fluid below -10 and for coolant below -50.
     */
    public static String getRecommendedInspection(RepairComponent repair) {
        return "It is recommended to inspect " + repair.getTitle() +
                " as " + repair.getTitle() + " can degrade over time.";
    }

    /**
     * Returns warning text using the same band scheme as getServiceStatusMessage but with its own
     * wording for each type. Oil, transmission oil, air filter and spark plug start at below -10
     * and have three bands, so -80 and -20 give the same text; the other types use all four bands.
     * Unlike the status method, this one handles ALIGNMENT, and its air filter branch covers
     * values up to 4 instead of stopping below 0.
     */
    public static String getServiceWarning(RepairComponent repair, int recommendedInMile, Resources resources) {

        final ServiceType repairType = repair.getRepairList();
        final String repairName = repair.getTitle();

        if (repairType == ServiceType.ENGINE_OIL ||
                repairType == ServiceType.TRANSMISSION_OIL) {
            if (recommendedInMile < -10) {
                return "Warning! " + repairName + " replacement required";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time for an " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.AIR_FILTER) {
            // Air filter uses the spark plug wording here, but without the plural 's'.
            if (recommendedInMile < -10) {
                return "Replace " + repairName + " for better gas economy and performance";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.SPARK_PLUG) {
            if (recommendedInMile < -10) {
                return "Replace " + repairName + "s for better gas economy and performance";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.SERPENTINE_BELT) {
            if (recommendedInMile < -50) {
                return "Your car could stop in the middle of the road!";
            } else if (recommendedInMile < -10) {
                return repairName + " replacement required";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.TIMING_BELT) {
            if (recommendedInMile < -50) {
                return "Your engine could get severely damaged anytime!";
            } else if (recommendedInMile < -10) {
                return "Replace " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.BRAKE_FRONT_PAD) {
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_REAR_PAD) {
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_FRONT_ROTOR) {
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_REAR_ROTOR) {
            // Here the rear rotor matches the other brake parts in every band, unlike its status
            // message.
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.BRAKE_FLUID) {
            // Brake fluid uses the same wording as the brake pads and rotors here, with the title
            // in every band.
            if (recommendedInMile < -50) {
                return "You need to inspect the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return "Inspect the " + repairName + " to ensure your safeness";
            } else if (recommendedInMile < 0) {
                return repairName + " inspection recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " inspection";
            }
        } else if (repairType == ServiceType.COOLANT) {
            // The coolant order here is 'recommended' then 'advised', the reverse of its status
            // message.
            if (recommendedInMile < -50) {
                return "Warning! Replace " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.BUSHING) {
            if (recommendedInMile < -50) {
                return "For the steering stability and better ride, it is recommended to replace " +
                                repairName;
            } else if (recommendedInMile < -10) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.CABIN_AIR_FILTER) {
            // The most severe band for cabin air filter, tire pressure and alignment-like warnings
            // uses a fixed sentence; only these top bands omit the title.
            if (recommendedInMile < -50) {
                return "You are breathing bad air";
            } else if (recommendedInMile < -10) {
                return repairName + " replacement recommended";
            } else if (recommendedInMile < 0) {
                return repairName + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time to consider a " + repairName + " replacement";
            }
        } else if (repairType == ServiceType.TIRE_PRESSURE) {
            if (recommendedInMile < -50) {
                return "You could be driving in a dangerous situation";
            } else if (recommendedInMile < -10) {
                return repairName + " required";
            } else if (recommendedInMile < 0) {
                return repairName + " advised";
            } else if (recommendedInMile < 5) {
                return "It is time to do " + repairName;
            }
        } else if (repairType == ServiceType.ALIGNMENT) {
            // Only this method and getComponentTitle handle ALIGNMENT; the status and advice
            // methods return null for it.
            if (recommendedInMile < -50) {
                return "It is highly recommended to check the " + repairName + " as soon as possible";
            } else if (recommendedInMile < -10) {
                return repairName + " advised";
            } else if (recommendedInMile < 0) {
                return repairName + " recommended";
            } else if (recommendedInMile < 5) {
                return "It is time to do " + repairName;
            }
        }

        // Reached for types with no branch, or for any type at 5 or more.
        return null;
    }

    /**
     * Returns advice text. Oil and transmission oil keep four bands, and the deepest band comes
     * from the oil_advice_6 string resource instead of a literal. Air filter and spark plug get
     * getMileageNotice, and serpentine belt, timing belt and all four brake pad and rotor types
     * get getInspectionDueMessage, whatever the mileage. The remaining types use the shared
     * helpers at coarser cut points, and ALIGNMENT gets null.
     */
    public static String getServiceAdvice(RepairComponent repair, int recommendedInMile, Resources resources) {

        final ServiceType repairType = repair.getRepairList();

        if (repairType == ServiceType.ENGINE_OIL ||
                repairType == ServiceType.TRANSMISSION_OIL) {
            if (recommendedInMile < -50) {
                return resources.getString(R.string.oil_advice_6);
            } else if (recommendedInMile < -10) {
                return "Warning! " + repair.getTitle() + " replacement required";
            } else if (recommendedInMile < 0) {
                return repair.getTitle() + " replacement advised";
            } else if (recommendedInMile < 5) {
                return "It is time for an " + repair.getTitle() + " replacement";
            }
        } else if (repairType == ServiceType.AIR_FILTER ||
                repairType == ServiceType.SPARK_PLUG) {
            // This returns before any mileage check, so even a large positive value produces the
            // notice.
            return getMileageNotice(repair);
        } else if (repairType == ServiceType.SERPENTINE_BELT ||
                repairType == ServiceType.TIMING_BELT ||
                repairType == ServiceType.BRAKE_FRONT_PAD ||
                repairType == ServiceType.BRAKE_REAR_PAD ||
                repairType == ServiceType.BRAKE_FRONT_ROTOR ||
                repairType == ServiceType.BRAKE_REAR_ROTOR) {
            return getInspectionDueMessage(repair);
        } else if (repairType == ServiceType.TIMING_BELT) {
            if (recommendedInMile < -10) {
                return getHighlyRecommendedInspection(repair);
            } else if (recommendedInMile < 5) {
                return getInspectionDueMessage(repair);
            }
        } else if (repairType == ServiceType.BRAKE_FLUID) {
            // Two bands apply here. Below -10 gives the recommended-inspection text, and -10 to 4
            // gives the due notice; -10 itself is not below -10, so it gets the due notice.
            if (recommendedInMile < -10) {
                return getRecommendedInspection(repair);
            } else if (recommendedInMile < 5) {
                return getInspectionDueMessage(repair);
            }
        } else if (repairType == ServiceType.COOLANT) {
            // Coolant cuts at -50 and 0, so values from 0 to 4 return null here even though
            // getServiceWarning gives a message for that range.
            if (recommendedInMile < -50) {
                return getRecommendedInspection(repair);
            } else if (recommendedInMile < 0) {
                return getInspectionDueMessage(repair);
            }
        }  else if (repairType == ServiceType.BUSHING) {
            if (recommendedInMile < -50) {
                return getHighlyRecommendedInspection(repair);
            } else if (recommendedInMile < 0) {
                return getInspectionDueMessage(repair);
            }
        } else if (repairType == ServiceType.CABIN_AIR_FILTER) {
            // Cabin air filter only responds below 0; zero or above returns null.
            if (recommendedInMile < 0) {
                return getInspectionDueMessage(repair);
            }
        } else if (repairType == ServiceType.TIRE_PRESSURE) {
            if (recommendedInMile < -50) {
                return "You could be driving in a dangerous situation";
            } else if (recommendedInMile < -10) {
                return repair.getTitle() + " required";
            } else if (recommendedInMile < 0) {
                return repair.getTitle() + " advised";
            } else if (recommendedInMile < 5) {
                // The mildest tire pressure band reuses the generic due notice instead of a
                // tire-specific phrase.
                return getInspectionDueMessage(repair);
            }
        }

        // Reached for ALIGNMENT, for unlisted types, and for any value above the last cut point of
        // a banded branch.
        return null;
    }

    /**
     * Returns a localized title from string resources. Only oil and transmission oil, air filter
     * and spark plug are banded, each with four resources. Every other listed type maps to a
     * single resource whatever the mileage, so those types never return null. For example,
     * AIR_FILTER at -20 returns warning_title_air_filter_color_red, and at 7 it returns null.
     */
    public static String getComponentTitle(RepairComponent repair, int recommendedInMile, Resources resources) {
        final ServiceType repairType = repair.getRepairList();

        if (repairType == ServiceType.ENGINE_OIL ||
                repairType == ServiceType.TRANSMISSION_OIL) {
            if (recommendedInMile < -50) {
                return resources.getString(R.string.warning_title_engine_oil_color_dark_red);
            } else if (recommendedInMile < -10) {
                return resources.getString(R.string.warning_title_engine_oil_color_red);
            } else if (recommendedInMile < 0) {
                return resources.getString(R.string.warning_title_engine_oil_color_yellow);
            } else if (recommendedInMile < 5) {
                return resources.getString(R.string.warning_title_engine_oil_color_green);
            }
        } else if (repairType == ServiceType.AIR_FILTER) {
            if (recommendedInMile < -50) {
                return resources.getString(R.string.warning_title_air_filter_color_dark_red);
            } else if (recommendedInMile < -10) {
                return resources.getString(R.string.warning_title_air_filter_color_red);
            } else if (recommendedInMile < 0) {
                return resources.getString(R.string.warning_title_air_filter_color_yellow);
            } else if (recommendedInMile < 5) {
                return resources.getString(R.string.warning_title_air_filter_color_green);
            }
        } else if (repairType == ServiceType.SPARK_PLUG) {
            if (recommendedInMile < -50) {
                return resources.getString(R.string.warning_title_spark_plug_color_dark_red);
            } else if (recommendedInMile < -10) {
                return resources.getString(R.string.warning_title_spark_plug_color_red);
            } else if (recommendedInMile < 0) {
                return resources.getString(R.string.warning_title_spark_plug_color_yellow);
            } else if (recommendedInMile < 5) {
                return resources.getString(R.string.warning_title_spark_plug_color_green);
            }
        } else if (repairType == ServiceType.SERPENTINE_BELT) {
            // Only one resource is used here, whatever recommendedInMile is; the same holds for
            // every branch below.
            return resources.getString(R.string.warning_title_serpentine_belt_color_yellow);
        } else if (repairType == ServiceType.TIMING_BELT) {
            return resources.getString(R.string.warning_title_timing_belt_color);
        } else if (repairType == ServiceType.BRAKE_FRONT_PAD ||
                repairType == ServiceType.BRAKE_REAR_PAD) {
            // Front and rear pads share one resource.
            return resources.getString(R.string.warning_title_brake_pad_color_yellow);
        } else if (repairType == ServiceType.BRAKE_FRONT_ROTOR ||
                repairType == ServiceType.BRAKE_REAR_ROTOR) {
            // Front and rear rotors share one resource.
            return resources.getString(R.string.warning_title_brake_rotor_color);
        } else if (repairType == ServiceType.BRAKE_FLUID) {
            return resources.getString(R.string.warning_title_brake_fluid_color);
        } else if (repairType == ServiceType.COOLANT) {
            return resources.getString(R.string.warning_title_coolant_color);
        }  else if (repairType == ServiceType.BUSHING) {
            return resources.getString(R.string.warning_title_bushing_color);
        } else if (repairType == ServiceType.CABIN_AIR_FILTER) {
            return resources.getString(R.string.warning_title_cabin_air_filter_color);
        } else if (repairType == ServiceType.TIRE_PRESSURE) {
            return resources.getString(R.string.warning_title_tire_pressure_color);
        } else if (repairType == ServiceType.ALIGNMENT) {
            return resources.getString(R.string.warning_title_alignment_color);
        }

        // Reached for unlisted types, and for the three banded types at 5 or more.
        return null;
    }

    /**
     * Returns the component's getTitle value with no change.
     */
    public static String getComponentName(RepairComponent repair) {
        return repair.getTitle();
    }

    /**
     * Names the component in a sentence saying it has no service record.
     */
    public static String getNoRecordMessage(RepairComponent repair) {
        return "There is no service record for " + repair.getTitle() + ".";
    }
}
