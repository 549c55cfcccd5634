/*
 * Turns recorded warp points into a deformed bitmap: simplify and groupPoints merge runs of nearby
 * same-kind points, each result is mapped with the matrix from the effect's face mesh and applied
 * through WarpEffect.deform, and redraw produces the output. Instances also load command lists by
 * warp id through the processor.
 */
package com.appspot.swisscodemonkeys.warp;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.appspot.swisscodemonkeys.warp.deform.CommandList;
import com.appspot.swisscodemonkeys.warp.deform.WarpPointBuilder;
import com.appspot.swisscodemonkeys.warp.deform.Metadata;
import com.appspot.swisscodemonkeys.warp.deform.PointList;
import com.appspot.swisscodemonkeys.warp.deform.WarpPoint;
import com.appspot.swisscodemonkeys.warp.deform.PointListBuilder;
import com.appspot.swisscodemonkeys.warp.filter.FeatureInstance;

import java.util.ArrayList;
import java.util.List;

public class WarpRenderer {
	private static final String TAG = WarpRenderer.class.getSimpleName();
	private final WarpProcessor processor;
	private final StoragePaths storage;
	/**
	 * Empty command list returned for the identity effect, so no file is opened for it.
	 */
	private static final CommandList IDENTITY = CommandList.newBuilder().build();
	
	public WarpRenderer(WarpProcessor processor, StoragePaths storage) {
		this.processor = processor;
		this.storage = storage;
	}

	public static Bitmap render(PointListBuilder commandList, WarpEffect effect) {
		WarpEffect warpEffect;
		commandList = simplify(commandList);

		warpEffect = effect;
		// Drops the displacement map so points apply to an undeformed image, while keeping
		// overlays.
		warpEffect.resetDisplacement(false);
		
		Matrix m = new Matrix();
		effect.getFaceParams().transformTo(m, new WarpMesh(TemplateDefaults.DEFAULT));
		float[] original = new float[2];
		float[] dst = new float[2];
		for(WarpPoint point : (List<WarpPoint>) commandList.getPointsList()) {
			original[0] = point.getStartX();
			original[1] = point.getStartY();
			m.mapPoints(original);
			dst[0] = point.getEndX();
			dst[1] = point.getEndY();
			// End values go through mapVectors, so they act as offsets and ignore translation.
			m.mapVectors(dst);
			
			// This assumes simple rotation/scaling/translation projection (e.g. no sheer)
			// Otherwise the radius becomes an ellipsis.
			int l = (int)m.mapRadius(point.getRadius());

			int steps = point.getSteps();
			// Steps multiply grow, shrink and swirl vectors in deform, so a zero would erase them.
			if(steps == 0) {
				steps = 1;				
			}
			
			warpEffect.deform((int)original[0], (int)original[1], (int)dst[0],
					(int)dst[1], steps, l, point.getKind());
		}

		warpEffect.redraw();
		return warpEffect.getOutputBitmap();
	}
	
	/**
	 * Averages start and radius over a non-empty group (starts 10, 11, 13 give 11 by integer
	 * division) but leaves end values summed; kind comes from the first member and steps from the
	 * group size.
	 */
	private static WarpPointBuilder groupPoints(List points) {

		WarpPointBuilder point = WarpPoint.newBuilder();
		point.setKind(((WarpPoint) points.get(0)).getKind());

		for (WarpPoint p : (List<WarpPoint>) points) {
			point.setStartX(point.getStartX() + p.getStartX());
			point.setStartY(point.getStartY() + p.getStartY());

			point.setEndX(point.getEndX() + p.getEndX());
			point.setEndY(point.getEndY() + p.getEndY());

			point.setRadius(point.getRadius() + p.getRadius());
		}

		point.setSteps(points.size());
		point.setStartX(point.getStartX() / points.size());
		point.setStartY(point.getStartY() / points.size());
		point.setRadius(point.getRadius() / points.size());
		
		return point;
	}

	private static PointListBuilder simplify(PointListBuilder commandList) {
		PointListBuilder newList = PointList.newBuilder();
		if (commandList.getPointsCount() == 0) {
			return commandList;
		}

		WarpPoint last = commandList.getPoints(0);
		newList.addPoints(last);

		List currentGroup = new ArrayList();

		for (int i = 1; i < commandList.getPointsCount(); i++) {
			WarpPoint point = commandList.getPoints(i);
			int distanceX = last.getStartX() - point.getStartX();
			int distanceY = last.getStartY() - point.getStartY();
			
			// Closes the group before this point when it already holds six, the start is more than
			// 10 units from the previous start, or the kind changes; starts at x 0, 5, 20 yield
			// the first point alone, then groups [5] and [20].
			if (currentGroup.size() > 0 && (currentGroup.size() >= 6 || (distanceX * distanceX + distanceY * distanceY) > 100 || point.getKind() != last.getKind())) {
				newList.addPoints(groupPoints(currentGroup));
				currentGroup.clear();
			} 
			currentGroup.add(point);

			last = point;
		}

		if (currentGroup.size() > 0) {
			newList.addPoints(groupPoints(currentGroup));
		}

		return newList;
	}

	public static List createOverlays(List overlays, Context context) {
		List result = new ArrayList();
		for(Object metaobj : overlays) {
			Metadata metadata = (Metadata) metaobj; 
			// Metadata whose overlay fails to construct is logged and skipped, so the result can
			// be shorter than the input.
			try {
				FeatureInstance overlay = new FeatureInstance(metadata, context);
				result.add(overlay);
			} catch(Exception e) {
				Log.w(TAG, e);
			}
		}
		
		return result;
	}

	public final CommandList loadParams(String warpId, AssetManager assetManager) {
		if(warpId.equals("_identity_effect_.warp")) {
			// Special case for the identity effect
			return IDENTITY;
		}
		
		// Strip the extension.
		String stem;
		// For example, "big_eyes.warp" becomes "big_eyes" before the processor opens it.
		if(warpId.endsWith(".warp")) {
			stem = warpId.substring( 0, warpId.length() - ".warp".length());
		} else {
			stem = warpId;
		}
		
		CommandList deformList = processor.openWarpFile(stem, assetManager);
		return deformList;
	}
}
