/*
 * Draws the grid scope outlines of LandMapTaskTodayActivity on its route overlay. On code 0 the
 * response data replaces the activity's gridScopes list. Each string of a scope is parsed into one
 * dashed purple polyline of width 2 and added to the overlay. Scopes that are null or have no
 * strings are skipped. While lastPositionText is empty, it is filled from the first string of the
 * scope being drawn.
 */
package app.bririlia.callback;

import android.graphics.Color;
import android.text.TextUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.zenrira.bririlia.activity.LandMapTaskTodayActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.GridScopes;

import app.helper.ViewHelper;

import java.util.List;

/**
 * Subscriber that draws the grid scopes of {@link LandMapTaskTodayActivity}.
 */
public class LandMapScopesSubscriber extends BaseSubscriber
{
    /**
     * Activity.
     */
    public final LandMapTaskTodayActivity activity;

    /**
     * @param activity Activity.
     */
    public LandMapScopesSubscriber(final LandMapTaskTodayActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void handleResponse(final Object object)
    {
        final BaseResponse<?> response = (BaseResponse<?>) object;
        final boolean success = response.getCode() == 0;

        if (success)
        {
            activity.gridScopes = (List<GridScopes>) response.getData();

            if (LandMapTaskTodayActivity.getGridScopes(activity) != null && !LandMapTaskTodayActivity.getGridScopes(activity).isEmpty())
            {
                for (GridScopes gridScopes : activity.gridScopes)
                {
                    if (gridScopes == null || gridScopes.getScopesWgs() == null || gridScopes.getScopesWgs().isEmpty())
                    {
                        continue;
                    }

                    if (TextUtils.isEmpty(activity.lastPositionText))
                    {
                        // Taken from the first line of a scope, only while it is still unset.
                        final List<String> scopesWgs = gridScopes.getScopesWgs();

                        if (!scopesWgs.isEmpty())
                        {
                            activity.lastPositionText = ViewHelper.pickSegment(scopesWgs.get(0), ";");
                        }
                    }

                    for (String line : gridScopes.getScopesWgs())
                    {
                        final PointCollection polygonPoints = new PointCollection(SpatialReferences.getWgs84());
                        // A line holds vertices separated by ';', each written as 'x,y'. For
                        // example, "120.1,30.2;120.3,30.4" gives the two points (120.1, 30.2) and
                        // (120.3, 30.4) in WGS84.
                        final String[] values = line.split(";");

                        for (String vert : values)
                        {
                            final String[] p = vert.split(",");

                            // A vertex that does not split into exactly two parts, such as an
                            // empty piece between two ';', is dropped. A part that is not a number
                            // makes Double.parseDouble throw.
                            if (p.length == 2)
                            {
                                polygonPoints.add(new Point(Double.parseDouble(p[0]), Double.parseDouble(p[1])));
                            }
                        }

                        // The vertices are joined as an open polyline rather than a filled
                        // polygon, so a closed outline needs the string to repeat its first
                        // vertex.
                        Polyline polyline = new Polyline(polygonPoints);
                        SimpleLineSymbol lineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, Color.rgb(128, 0, 128), 2);
                        Graphic graphic = new Graphic(polyline, lineSymbol);

                        activity.routeOverlay.getGraphics().add(graphic);
                    }
                }
            }
        }
    }
}
