/*
 * Models a bus route-planning reply as a tree of public fields that can be passed between Android
 * components as a Parcel. A response holds results, and each result holds segments. Each segment
 * pairs an optional walking leg, with its turn-by-turn steps, with a list of transit legs whose
 * departure, arrival and via stops are BusStop objects. Every type's Parcel constructor reads
 * fields back in the exact order its writeToParcel writes them, and nested objects go to their own
 * CREATOR or class loader, so the whole tree is flattened and rebuilt depth-first. Nothing here
 * parses or validates values: polylines, times and locations stay as raw strings.
 */
package com.fenrano.api.mapwebsdk.response.routeplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrano.api.JsonKey;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResponse implements Parcelable {


    /**
     * These fields are declared as status, traceId, msg, but the Parcel order is status, msg,
     * traceId. Only the order in writeToParcel and the Parcel constructor matters, and the two
     * must always change together.
     */
    @JsonKey("status")
    public int status;
    @JsonKey("trace_id")
    public String traceId;
    @JsonKey("msg")
    public String msg;
    @JsonKey("results")
    public List<BusRouteResult> results;

    /**
     * Success means status equals 10000 exactly. The results are not inspected, so a true reply
     * may still carry a null or empty results list.
     */
    public boolean isOk(){
        return status == 10000;
    }

    /**
     * One candidate route. cost, duration, distance and walkingDistance are boxed, so a missing
     * value can stay null rather than becoming 0.
     */
    public static class BusRouteResult implements Parcelable{
        @JsonKey("origin")
        public String origin;
        @JsonKey("destination")
        public String destination;
        @JsonKey("cost")
        public Integer cost;
        @JsonKey("duration")
        public Integer duration;
        @JsonKey("distance")
        public Double distance;
        @JsonKey("walking_distance")
        public Double walkingDistance;
        @JsonKey("segments")
        public List<BusSegment> segments;

        /**
         * readValue returns whatever type writeValue tagged, so each boxed field comes back as the
         * same type or as null. The casts hold only while this method and writeToParcel stay in
         * step.
         */
        protected BusRouteResult(Parcel in) {
            origin = in.readString();
            destination = in.readString();
            cost = (Integer) in.readValue(Integer.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            distance = (Double) in.readValue(Double.class.getClassLoader());
            walkingDistance = (Double) in.readValue(Double.class.getClassLoader());
            segments = in.createTypedArrayList(BusSegment.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(origin);
            dest.writeString(destination);
            dest.writeValue(cost);
            dest.writeValue(duration);
            dest.writeValue(distance);
            dest.writeValue(walkingDistance);
            dest.writeTypedList(segments);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
            @Override
            public BusRouteResult createFromParcel(Parcel in) {
                return new BusRouteResult(in);
            }

            @Override
            public BusRouteResult[] newArray(int size) {
                return new BusRouteResult[size];
            }
        };
    }

    /**
     * A segment may hold a walking leg, transit legs, both, or neither, since each can be null.
     * mode is kept as a plain string and is not checked against which fields are filled.
     */
    public static class BusSegment implements Parcelable {
        @JsonKey("mode")
        public String mode;
        @JsonKey("walking")
        public WalkingSegment walking;
        @JsonKey("metrobus")
        public List<BusDetail> metrobus;

        protected BusSegment(Parcel in) {
            mode = in.readString();
            // walking is a single nested object, so it uses readParcelable. That call reads the
            // class name writeParcelable stored and resolves it with WalkingSegment's class
            // loader; a null leg round-trips as null.
            walking = in.readParcelable(WalkingSegment.class.getClassLoader());
            metrobus = in.createTypedArrayList(BusDetail.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mode);
            // flags are passed on to the nested writeParcelable, while the writeTypedList overload
            // used on the next line takes none.
            dest.writeParcelable(walking, flags);
            dest.writeTypedList(metrobus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BusSegment> CREATOR = new Creator<BusSegment>() {
            @Override
            public BusSegment createFromParcel(Parcel in) {
                return new BusSegment(in);
            }

            @Override
            public BusSegment[] newArray(int size) {
                return new BusSegment[size];
            }
        };
    }

    /**
     * A walking leg between the origin and destination strings, with its ordered steps in the
     * list.
     */
    public static class WalkingSegment implements Parcelable {
        @JsonKey("origin")
        public String origin;
        @JsonKey("destination")
        public String destination;
        @JsonKey("distance")
        public Double distance;
        @JsonKey("duration")
        public Integer duration;
        @JsonKey("steps")
        public List<WalkingStep> steps;

        protected WalkingSegment(Parcel in) {
            origin = in.readString();
            destination = in.readString();
            distance = (Double) in.readValue(Double.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            steps = in.createTypedArrayList(WalkingStep.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(origin);
            dest.writeString(destination);
            dest.writeValue(distance);
            dest.writeValue(duration);
            dest.writeTypedList(steps);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WalkingSegment> CREATOR = new Creator<WalkingSegment>() {
            @Override
            public WalkingSegment createFromParcel(Parcel in) {
                return new WalkingSegment(in);
            }

            @Override
            public WalkingSegment[] newArray(int size) {
                return new WalkingSegment[size];
            }
        };
    }

    /**
     * One transit leg. departureStop and arrivalStop are separate BusStop objects, while the via
     * stops come as a list. viaStopsCount is stored on its own, and nothing here keeps it equal to
     * viaStops.size().
     */
    public static class BusDetail implements Parcelable {
        @JsonKey("name")
        public String name;
        @JsonKey("id")
        public String id;
        @JsonKey("type")
        public Integer type;
        @JsonKey("departure_stop")
        public BusStop departureStop;
        @JsonKey("arrival_stop")
        public BusStop arrivalStop;
        @JsonKey("start_station")
        public String startStation;
        @JsonKey("terminal_station")
        public String terminalStation;
        @JsonKey("distance")
        public Double distance;
        @JsonKey("duration")
        public Integer duration;
        @JsonKey("cost")
        public Integer cost;
        @JsonKey("first_time")
        public String firstTime;
        @JsonKey("last_time")
        public String lastTime;
        @JsonKey("polyline")
        public String polyline;
        @JsonKey("via_stops_count")
        public Integer viaStopsCount;
        @JsonKey("via_stops")
        public List<BusStop> viaStops;

        /**
         * Fifteen fields are read in writeToParcel's order. readString, readValue and
         * readParcelable each expect a different layout, so swapping two neighbouring fields of
         * different kinds misreads the rest of the Parcel.
         */
        protected BusDetail(Parcel in) {
            name = in.readString();
            id = in.readString();
            type = (Integer) in.readValue(Integer.class.getClassLoader());
            departureStop = in.readParcelable(BusStop.class.getClassLoader());
            arrivalStop = in.readParcelable(BusStop.class.getClassLoader());
            startStation = in.readString();
            terminalStation = in.readString();
            distance = (Double) in.readValue(Double.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            cost = (Integer) in.readValue(Integer.class.getClassLoader());
            // firstTime and lastTime are carried as unparsed strings.
            firstTime = in.readString();
            lastTime = in.readString();
            // The polyline is copied as an opaque string and is not decoded into points here.
            polyline = in.readString();
            viaStopsCount = (Integer) in.readValue(Integer.class.getClassLoader());
            viaStops = in.createTypedArrayList(BusStop.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(id);
            dest.writeValue(type);
            dest.writeParcelable(departureStop, flags);
            dest.writeParcelable(arrivalStop, flags);
            dest.writeString(startStation);
            dest.writeString(terminalStation);
            dest.writeValue(distance);
            dest.writeValue(duration);
            dest.writeValue(cost);
            dest.writeString(firstTime);
            dest.writeString(lastTime);
            dest.writeString(polyline);
            dest.writeValue(viaStopsCount);
            dest.writeTypedList(viaStops);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BusDetail> CREATOR = new Creator<BusDetail>() {
            @Override
            public BusDetail createFromParcel(Parcel in) {
                return new BusDetail(in);
            }

            @Override
            public BusDetail[] newArray(int size) {
                return new BusDetail[size];
            }
        };
    }

    /**
     * A stop given as name, id and location, all strings; location is not split into coordinates
     * here.
     */
    public static class BusStop implements Parcelable {
        @JsonKey("name")
        public String name;
        @JsonKey("id")
        public String id;
        @JsonKey("location")
        public String location;

        /**
         * All three fields use readString/writeString, so any of them may be null after the round
         * trip.
         */
        protected BusStop(Parcel in) {
            name = in.readString();
            id = in.readString();
            location = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(id);
            dest.writeString(location);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BusStop> CREATOR = new Creator<BusStop>() {
            @Override
            public BusStop createFromParcel(Parcel in) {
                return new BusStop(in);
            }

            @Override
            public BusStop[] newArray(int size) {
                return new BusStop[size];
            }
        };
    }

    /**
     * One walking instruction. action and direction are string lists and actionCode is a list of
     * boxed integers; nothing ties the three lists to the same length.
     */
    public static class WalkingStep implements Parcelable {
        @JsonKey("instruction")
        public String instruction;
        @JsonKey("road")
        public String road;
        @JsonKey("distance")
        public Double distance;
        @JsonKey("duration")
        public Integer duration;
        @JsonKey("polyline")
        public String polyline;
        @JsonKey("action")
        public List<String> action;
        @JsonKey("action_code")
        public List<Integer> actionCode;
        @JsonKey("direction")
        public List<String> direction;

        protected WalkingStep(Parcel in) {
            instruction = in.readString();
            road = in.readString();
            distance = (Double) in.readValue(Double.class.getClassLoader());
            duration = (Integer) in.readValue(Integer.class.getClassLoader());
            polyline = in.readString();
            // createStringArrayList returns null when a null list was written, so action and
            // direction may be null after reading.
            action = in.createStringArrayList();
            // actionCode is allocated here before readList fills it, so after unparceling it is
            // never null, unlike action and direction.
            actionCode = new ArrayList<Integer>();
            in.readList(actionCode, Integer.class.getClassLoader());
            direction = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(instruction);
            dest.writeString(road);
            dest.writeValue(distance);
            dest.writeValue(duration);
            dest.writeString(polyline);
            dest.writeStringList(action);
            // writeList writes each element with its own type tag, which readList decodes using
            // Integer's class loader.
            dest.writeList(actionCode);
            dest.writeStringList(direction);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WalkingStep> CREATOR = new Creator<WalkingStep>() {
            @Override
            public WalkingStep createFromParcel(Parcel in) {
                return new WalkingStep(in);
            }

            @Override
            public WalkingStep[] newArray(int size) {
                return new WalkingStep[size];
            }
        };
    }

    /**
     * The top-level read mirrors writeToParcel: int status, msg, traceId, then results through
     * BusRouteResult.CREATOR. That call recurses down through the segments, legs, stops and steps.
     */
    protected BusRouteResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        traceId = in.readString();
        results = in.createTypedArrayList(BusRouteResult.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeString(traceId);
        dest.writeTypedList(results);
    }

    /**
     * Returns 0 because no type in this tree holds file descriptors; every nested type does the
     * same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<BusRouteResponse> CREATOR = new Creator<BusRouteResponse>() {
        @Override
        public BusRouteResponse createFromParcel(Parcel in) {
            return new BusRouteResponse(in);
        }

        @Override
        public BusRouteResponse[] newArray(int size) {
            return new BusRouteResponse[size];
        }
    };
}
