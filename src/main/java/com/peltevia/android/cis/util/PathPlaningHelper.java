/*
 * Plans a route between two map points in a hall. Each point is snapped to its nearest cross
 * point, and Dijkstra finds the chain of cross points between them. The route is then framed by
 * the original points and their perpendicular feet on the corridors stored on each snapped cross
 * point, which getVerticalPoint supplies.
 */
package com.peltevia.android.cis.util;

import android.content.Context;

import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.CisCrossPoint;
import com.peltevia.android.cis.model.CisDistanceAndPoint;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.model.Node;

import java.util.ArrayList;
import java.util.List;

public class PathPlaningHelper {
	public static List<GPoint> getPath(Context context, int hallSeq, GPoint start , GPoint end){
		List<GPoint> gPoints = new ArrayList<GPoint>();
		
		// This list must hold at least one entry, because startPoint and endPoint are used below
		// without a null check.
		List<CisCrossPoint> cisCrossPoints = CisRouteDataHelper.getCrossPointByHall(hallSeq);
		
		CisCrossPoint startPoint = null;
		CisCrossPoint endPoint = null;
		
		float distanceStart = Float.MAX_VALUE;
		float distanceEnd = Float.MAX_VALUE;
		for(CisCrossPoint crossPoint : cisCrossPoints){
			float d = GeometryUtil.getDistance(start, crossPoint.getPoint());
			if(distanceStart > d){
				distanceStart = d;
				startPoint = crossPoint;
			}
			d = GeometryUtil.getDistance(end, crossPoint.getPoint());
			if(distanceEnd > d){
				distanceEnd = d;
				endPoint = crossPoint;
			}
		}

		List<Node> nodes = CisRouteDataHelper.getNodeListByHallId(hallSeq);
		// A cross point's seq is its 1-based position in the node list, so seq 1 is index 0; the
		// same mapping turns path seqs back into points below.
		Dijkstra dijkstra = new Dijkstra(nodes,  startPoint.getSeq() - 1);
		
		// Dijkstra keeps no entry for its own start, so when both ends snap to the same cross
		// point the path is null and only the framing points are added.
		int[] path = dijkstra.getPath(endPoint.getSeq());
		
		if(path != null && path.length>0){
			for(int p : path){
				gPoints.add(cisCrossPoints.get(p - 1).getPoint());
			}
		}
		
		//在路径前加入起点
		GPoint vp = getVerticalPoint(start, startPoint.getPassX(), startPoint.getPassY());
		if(vp != null ){
			// If the foot lies on the same vertical or horizontal line as the first two route
			// points, the first point adds no turn and is dropped: a foot at (5,0) before
			// (5,2),(5,8) leaves (5,0),(5,8).
			if(gPoints.size() >= 2 && ((vp.x == gPoints.get(0).x && vp.x == gPoints.get(1).x) || (vp.y == gPoints.get(0).y && vp.y == gPoints.get(1).y))){
				gPoints.remove(0);
			}
			
			gPoints.add(0, vp);
		}
		gPoints.add(0, start);
		
		//在路径后加入结束点
		vp = getVerticalPoint(end, endPoint.getPassX(), endPoint.getPassY());
		if(vp != null ){
			if(gPoints.size() >= 2 && ((vp.x == gPoints.get(gPoints.size()-1).x && vp.x == gPoints.get(gPoints.size()-2).x) || (vp.y == gPoints.get(gPoints.size() - 1).y && vp.y == gPoints.get(gPoints.size() - 2).y))){
				gPoints.remove(gPoints.size() - 1);
			}
			gPoints.add(vp);
		}
		gPoints.add(end);
		
		return gPoints;
	}
	
	/**
	 * 传入一个点和两条路径，计算点到两条路径的垂点并获得最小距离的一点
	 * @param point 点
	 * @param corX 路径X
	 * @param corY	路径Y
	 * @return GPoint 垂直于最短连线的点
	 */
	private static GPoint getVerticalPoint(GPoint point, CisCorrider corX, CisCorrider corY){
		CisDistanceAndPoint dapX = null;
		if(corX != null){
			dapX = GeometryUtil.getDistanceAndPointToSegment(point, corX.getFrom(), corX.getTo());
		}
		CisDistanceAndPoint dapY = null;
		if(corY != null){
			dapY = GeometryUtil.getDistanceAndPointToSegment(point, corY.getFrom(), corY.getTo());
		}
		
		if(dapX != null && dapY != null){
			// On equal distances the corridor passed as corX wins.
			if(dapX.distance <= dapY.distance){
				return dapX.point;
			}else{
				return dapY.point;
			}
		}else if(dapX != null){
			return dapX.point;
		}else if(dapY != null){
			return dapY.point;
		}
		
		return null;
	}
}
