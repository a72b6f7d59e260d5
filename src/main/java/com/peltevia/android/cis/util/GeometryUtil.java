package com.peltevia.android.cis.util;

import com.peltevia.android.cis.model.CisDistanceAndPoint;
import com.peltevia.android.cis.model.GPoint;

/**
 * 几何公式工具类
 *
 */
public class GeometryUtil {
	/**
	 * 求取两点之间的中间点
	 */
	public static GPoint getCenterPoint(GPoint point1, GPoint point2){
		// (0,0) and (4,2) give (2,1).
		return new GPoint((point1.x+point2.x)/2, (point1.y+point2.y)/2);
	}
	
	/**
	 * 求取两点之间的距离
	 * @param a 点
	 * @param b 点
	 * @return 距离
	 */
	public static float getDistance(GPoint a, GPoint b){
		return (float) Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
	}
	
	/**
	 * 输入三点得出一个点到线段的距离
	 * @param A 点
	 * @param C 线段起点
	 * @param B 线段终点
	 * @return 距离
	 */
	public static float getDistanceToStraightLine(GPoint A, GPoint C, GPoint B){
		float distance = 0.0F;
		
		// r is the dot product of CB and CA. r <= 0 means A projects before C, and r >= |CB|²
		// means it projects past B, so the nearest point is that endpoint.
		float r = (B.x - C.x) * (A.x - C.x) + (B.y - C.y) * (A.y - C.y);
		if( r <= 0){
			distance = (float) Math.sqrt((A.x - C.x) * (A.x - C.x) + (A.y - C.y) * (A.y - C.y));
		}else if( r >= ((B.x - C.x) * (B.x - C.x) + (B.y - C.y) * (B.y - C.y)) ){
			distance = (float) Math.sqrt((A.x - B.x) * (A.x - B.x) + (A.y - B.y) * (A.y - B.y));
		}else{
			double s = (B.x - C.x) * (B.x - C.x) + (B.y - C.y) * (B.y - C.y);
			// For C(0,0), B(10,0), A(4,3): r=40, s=100, ratio=0.4, foot P=(4,0), distance 3.
			double ratio = r / s;
			double Px = C.x + (B.x - C.x) * ratio;
			double Py = C.y + (B.y - C.y) * ratio;
			distance = (float) Math.sqrt((A.x - Px) * (A.x - Px) + (A.y - Py) * (A.y - Py));
		}
		
		return distance;
	}
	
	/**
	 * 传入一点A，B,C三点，求得垂点
	 * @param A
	 * @param C
	 * @param B
	 * @return	result <GPoint> 垂点坐标
	 */
	public static GPoint getVerticalPointToSegment(GPoint A, GPoint C, GPoint B){
		GPoint result = null;
		float r = (B.x - C.x) * (A.x - C.x) + (B.y - C.y) * (A.y - C.y);
		
		// A foot on or beyond either endpoint yields null. A zero-length segment (C equals B)
		// gives r=0 and also yields null.
		if(r <= 0 || r >= ((B.x - C.x) * (B.x - C.x) + (B.y - C.y) * (B.y - C.y))){
			//r小于等于0说明 点在线段左边无垂点
			//r值大于C,B的累计值时说明 点在线段右边无垂点
		}else{
			float s = (B.x - C.x) * (B.x - C.x) + (B.y - C.y) * (B.y - C.y);
			r = r / s;
			float Px = C.x + (B.x - C.x) * r;
			float Py = C.y + (B.y - C.y) * r;
			
			result = new GPoint(Px, Py);
		}
		
		return result;
	}
	
	/**
	 * 传入一点A，B,C三点，求得垂点，并返回垂点以及距离信息
	 * 距离为A点与垂点之间的两点间距离
	 * @param A
	 * @param C
	 * @param B
	 * @return distanceAndPoint <CisDistanceAndPoint> 实体包含垂点坐标与距离的信息
	 */
	public static CisDistanceAndPoint getDistanceAndPointToSegment(GPoint A, GPoint C, GPoint B){
		CisDistanceAndPoint distanceAndPoint = null;
		GPoint p = getVerticalPointToSegment(A, C, B);
		// Null whenever no foot lies strictly inside the segment, so callers must check.
		if(p == null) return distanceAndPoint;
		
		distanceAndPoint = new CisDistanceAndPoint();
		distanceAndPoint.point = p;
		distanceAndPoint.distance = Math.sqrt((A.x - p.x) * (A.x - p.x) + (A.y - p.y) * (A.y - p.y));
		
		return distanceAndPoint;
	}
}
