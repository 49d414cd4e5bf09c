/*
 * Static helpers, each appending one group of route-request query parameters to a StringBuffer
 * owned by the caller; NavigationPlanParam.buildUrl calls them in turn on a single buffer. The
 * mode argument n chooses one of two point formats. When n equals 20001, only projected x,y
 * coordinates are written, under src, dst and pass. Otherwise a semicolon-separated record is
 * written with a type digit, uid, coordinates and encoded name, under start, dest and pass,
 * together with passtag. A point without coordinates falls back to type 2, carrying only its name
 * with asterisks removed.
 */
package com.fenrano.api;

import android.graphics.Point;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.utils.MathBaseUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RouteUrlBuilder {
    /**
     * These name strings are public and not final, so changing them alters every URL built
     * afterwards.
     */
    public static String SRC_PARAM;
    public static String DST_PARAM;
    public static String DEST_PARAM;
    public static String START;
    public static String CITY;
    public static String FEATURE;

    static {
        RouteUrlBuilder.CITY = "&c=";
        RouteUrlBuilder.FEATURE = "&cond=";
        RouteUrlBuilder.START = "&start=";
        RouteUrlBuilder.DEST_PARAM = "&dest=";
        RouteUrlBuilder.SRC_PARAM = "&src=";
        RouteUrlBuilder.DST_PARAM = "&dst=";
    }

    /**
     * An empty city adds nothing; otherwise the city is URL-encoded through StringUtil.
     */
    public static void appendCity(final StringBuffer sb, final String s) {
        if (!StringUtil.isEmpty(s)) {
            sb.append(RouteUrlBuilder.CITY + StringUtil.encode(s));
        }
    }

    /**
     * routePoint must not be null. In the general mode its name is read even when a point exists,
     * so the name must not be null there either. Example: uid u at projected point (100,200) gives
     * &start=1;;u;;100,200;;;;;; followed by the encoded name.
     */
    public static void appendFrom(final StringBuffer sb, final RoutePoint routePoint, final int n) {
        if (n == 20001) {
            if (routePoint.point == null) {
                sb.append(RouteUrlBuilder.SRC_PARAM + "2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
            } else {
                final Point point = MercatorUtils.toPoint(routePoint.point);
                sb.append(RouteUrlBuilder.SRC_PARAM + point.x + "," + point.y);
            }
        } else if (routePoint.point == null) {
            sb.append(RouteUrlBuilder.START + "2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
        } else {
            final Point point2 = MercatorUtils.toPoint(routePoint.point);
            sb.append(RouteUrlBuilder.START + "1;;" + routePoint.uid + ";;" + point2.x + "," + point2.y);
            sb.append(";;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
        }
    }

    /**
     * Mirrors appendFrom for the destination, writing dst in the 20001 mode and dest otherwise.
     */
    public static void appendTo(final StringBuffer sb, final RoutePoint routePoint, final int n) {
        if (n == 20001) {
            if (routePoint.point == null) {
                sb.append(RouteUrlBuilder.DST_PARAM + "2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
            } else {
                final Point point = MercatorUtils.toPoint(routePoint.point);
                sb.append(RouteUrlBuilder.DST_PARAM + point.x + "," + point.y);
            }
        } else if (routePoint.point == null) {
            sb.append(RouteUrlBuilder.DEST_PARAM + "2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
        } else {
            final Point point2 = MercatorUtils.toPoint(routePoint.point);
            sb.append(RouteUrlBuilder.DEST_PARAM + "1;;" + routePoint.uid + ";;" + point2.x + "," + point2.y);
            sb.append(";;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
        }
    }

    /**
     * cond, nohighway and notoll are written as fixed values and do not come from the request's
     * avoid options; only the traffic value depends on the NavigationGlobal check.
     */
    public static void appendTrafficOptions(final StringBuffer sb) {
        if (NavigationGlobal.isGangAoTai()) {
            sb.append(RouteUrlBuilder.FEATURE + "0&traffic=0");
        } else {
            sb.append(RouteUrlBuilder.FEATURE + "0&traffic=1");
        }
        sb.append("&nohighway=1");
        sb.append("&notoll=1");
    }

    /**
     * A positive snap length n sends mt=0 with reason, adsorb_len and the yaw i, so n=50 and i=3
     * give &mt=0&reason=ph&adsorb_len=50&yawp=3. Zero or a negative n sends mt=2 and yawp=-1 and
     * does not use i.
     */
    public static void appendAdsorbAndYaw(final StringBuffer sb, final int n, final int i) {
        if (n > 0) {
            sb.append("&mt=0");
            sb.append("&reason=ph");
            sb.append("&adsorb_len=" + n);
            sb.append("&yawp=" + i);
        } else {
            sb.append("&mt=2");
            sb.append("&yawp=-1");
        }
    }

    /**
     * Matches the positive branch of appendAdsorbAndYaw but always writes mt=0 and never writes
     * yawp; buildUrl does not call it.
     */
    public static void appendMt(final StringBuffer sb, final int n) {
        sb.append("&mt=0");
        if (n > 0) {
            sb.append("&reason=ph");
            sb.append("&adsorb_len=" + n);
        }
    }

    /**
     * Joins the accepted pass nodes with '||'. Null nodes, nodes without a route point and
     * positions that MathBaseUtil.isValidPosition rejects are skipped, and if none remain nothing
     * is appended.
     */
    public static void appendPass(final StringBuffer sb, final List<PassNode> list, final int n) {
        if (list == null || list.size() == 0) {
            HWLog.i("passNodeBug", "pass nodes == null");
            return;
        }
        final StringBuffer passBuilder = new StringBuffer();
        final StringBuffer passTagBuilder = new StringBuffer();
        String s = "";
        for (int i = 0; i < list.size(); ++i) {
            final PassNode passNode = list.get(i);
            if (passNode != null) {
                if (passNode.routePoint != null) {
                    if (MathBaseUtil.isValidPosition(passNode.routePoint.point)) {
                        final RoutePoint routePoint = passNode.routePoint;
                        if (passBuilder.length() != 0) {
                            passBuilder.append("||");
                        }
                        // The 20001 mode writes coordinates only and collects no passtag, bound or
                        // scale, so passtag is then appended with an empty value.
                        if (n == 20001) {
                            if (routePoint.point == null) {
                                passBuilder.append("2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
                            } else {
                                final Point point = MercatorUtils.toPoint(routePoint.point);
                                passBuilder.append(point.x + "," + point.y);
                            }
                        } else {
                            if (routePoint.point == null) {
                                passBuilder.append("2;;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
                            } else {
                                final Point point2 = MercatorUtils.toPoint(routePoint.point);
                                passBuilder.append("1;;" + routePoint.uid + ";;" + point2.x + "," + point2.y);
                                passBuilder.append(";;;;;;" + StringUtil.encode(routePoint.name.replaceAll("\\*", "")));
                            }
                            // passtag lists each node's passType in the same order as the pass
                            // entries, separated by ';'. For example, types 0 and 1 give 0;1.
                            if (passTagBuilder.length() == 0) {
                                passTagBuilder.append(passNode.passType);
                            } else {
                                passTagBuilder.append(";" + passNode.passType);
                            }
                            // s carries over from one node to the next. A later type-1 node with
                            // both bounds replaces s, while one without them appends another scale
                            // to it.
                            if (passNode.passType == 1) {
                                if (passNode.boundStart != null && passNode.boundEnd != null) {
                                    final Point startPoint = GreatCircleUtils.toPoint(passNode.boundStart);
                                    final Point endPoint = GreatCircleUtils.toPoint(passNode.boundEnd);
                                    // The bound is "x1,y1;x2,y2", built from the GreatCircleUtils points
                                    // of start and end.
                                    s = "&bound=" + startPoint.x + "," + startPoint.y + ";" + endPoint.x + "," + endPoint.y;
                                }
                                if (StringUtil.isEmpty(s)) {
                                    s = "&scale=" + passNode.scale;
                                } else {
                                    s = s + "&scale=" + passNode.scale;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (passBuilder.length() > 0) {
            sb.append("&pass=" + passBuilder.toString());
            sb.append("&passtag=" + passTagBuilder.toString());
            if (!StringUtil.isEmpty(s)) {
                sb.append(s);
            }
        }
    }

    /**
     * n is the heading and f the speed, each formatted to one decimal with US symbols so the
     * separator is a dot. For example, heading 90, status 2 and speed 12.34 give &angle=90.0 and
     * car_status=12.3,90.0,2. Any exception ends the method silently, keeping whatever was already
     * appended.
     */
    public static void appendCarStatus(final StringBuffer sb, final float n, final int i, final float f) {
        try {
            final DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            sb.append("&angle=" + decimalFormat.format(n));
            // The ';;' separators inside status are URL-encoded as %3B%3B so they stay part of the
            // single status value.
            final String encode = URLEncoder.encode(";;", "utf-8");
            final String statusExtra = ResourceLoader.statusExtra;
            final String encode2 = URLEncoder.encode(";;", "utf-8");
            sb.append("&status=" + i + encode + statusExtra + encode2 + decimalFormat.format(f));
            sb.append("&car_status=" + decimalFormat.format(f) + "," + decimalFormat.format(n) + "," + i);
        } catch (Exception ex) {
        }
    }

    /**
     * args is appended exactly as given, with no encoding, unlike city and names.
     */
    public static void appendArgs(final StringBuffer sb, final String s) {
        if (!StringUtil.isEmpty(s)) {
            sb.append("&args=" + s);
        }
    }

    /**
     * ddfp is also appended without encoding, and only when it is not empty.
     */
    public static void appendDdfp(final StringBuffer sb, final String s) {
        if (!StringUtil.isEmpty(s)) {
            sb.append("&ddfp=" + s);
        }
    }
}
