/*
 * Builds the walking graph for one hall. Corridors from the local database are intersected into
 * numbered cross points, and each pair of neighbouring points on the same corridor becomes a
 * two-way edge weighted by their rounded distance. getNodeListByHallId calls getCrossPointByHall
 * on every call, so node index and point seq always come from the same numbering.
 */
package com.peltevia.android.cis.util;

import com.peltevia.android.cis.IApplication;
import com.peltevia.android.cis.model.CisConstants;
import com.peltevia.android.cis.model.CisCorrider;
import com.peltevia.android.cis.model.CisCrossPoint;
import com.peltevia.android.cis.model.GPoint;
import com.peltevia.android.cis.model.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 展馆路线数据：由展馆的通道(横向/纵向)求出通道交点，并构造Dijkstra所用的节点图
 */
public class CisRouteDataHelper {

	/**
	 * 展馆内所有横向通道与纵向通道的交点，seq从1开始编号
	 * 
	 * @param hallSeq 展馆的seq(CisHall.getSeq())
	 */
	public static List<CisCrossPoint> getCrossPointByHall(int hallSeq) {
		String hallId = CisConstants.halls.get(hallSeq).getId();
		List<CisCorrider> xs = IApplication.mDb.queryListForCorriderByHallIdAndType(hallId,
				CisConstants.T_CORRIDER_HORIZONTAL);
		List<CisCorrider> ys = IApplication.mDb.queryListForCorriderByHallIdAndType(hallId,
				CisConstants.T_CORRIDER_VERTICAL);
		List<CisCrossPoint> points = new ArrayList<CisCrossPoint>();
		// If either corridor list is missing, there are no points and so the graph is empty.
		if (xs == null || ys == null) {
			return points;
		}
		for (CisCorrider x : xs) {
			// A horizontal corridor is placed at the y of its start point, and a vertical one at
			// the x of its start point.
			float y = x.getFrom().y;
			for (CisCorrider v : ys) {
				float vx = v.getFrom().x;
				// 纵向通道的x在横向通道范围内，且横向通道的y在纵向通道范围内，即相交
				if (between(vx, x.getFrom().x, x.getTo().x)
						&& between(y, v.getFrom().y, v.getTo().y)) {
					// Ends count because between is inclusive: horizontal (0,50)-(100,50) and
					// vertical (30,0)-(30,80) meet at (30,50). Seq is the list size plus one, so
					// it runs 1, 2, 3 in loop order.
					points.add(new CisCrossPoint(points.size() + 1, new GPoint(vx, y), x, v));
				}
			}
		}
		return points;
	}

	/**
	 * 展馆的节点图：节点seq与交点seq一一对应，同一通道上相邻交点互为子节点，距离为两点间距离。
	 * 每次调用都返回新的节点(Dijkstra会改写起点的child)
	 * 
	 * @param hallSeq 展馆的seq(CisHall.getSeq())
	 */
	public static List<Node> getNodeListByHallId(int hallSeq) {
		List<CisCrossPoint> points = getCrossPointByHall(hallSeq);
		List<Node> nodes = new ArrayList<Node>();
		for (CisCrossPoint p : points) {
			// The node at index i-1 holds seq i, which lets the loop below find a point's node at
			// seq - 1.
			nodes.add(new Node(p.getSeq()));
		}
		for (final boolean horizontal : new boolean[] { true, false }) {
			List<CisCorrider> corriders = new ArrayList<CisCorrider>();
			for (CisCrossPoint p : points) {
				CisCorrider c = horizontal ? p.getPassX() : p.getPassY();
				// Each corridor that carries at least one point is listed once.
				if (!corriders.contains(c)) {
					corriders.add(c);
				}
			}
			for (CisCorrider c : corriders) {
				// 该通道上的交点，按通道方向排序后相邻两点相连
				List<CisCrossPoint> on = new ArrayList<CisCrossPoint>();
				for (CisCrossPoint p : points) {
					if ((horizontal ? p.getPassX() : p.getPassY()) == c) {
						on.add(p);
					}
				}
				Collections.sort(on, new Comparator<CisCrossPoint>() {
					@Override
					public int compare(CisCrossPoint a, CisCrossPoint b) {
						return horizontal ? Float.compare(a.getPoint().x, b.getPoint().x)
								: Float.compare(a.getPoint().y, b.getPoint().y);
					}
				});
				// Only neighbours are joined. Points at x 10, 40 and 90 get edges of 30 and 50,
				// and no direct 10-to-90 edge.
				for (int i = 1; i < on.size(); i++) {
					Node a = nodes.get(on.get(i - 1).getSeq() - 1);
					Node b = nodes.get(on.get(i).getSeq() - 1);
					Integer d = Math.round(GeometryUtil.getDistance(on.get(i - 1).getPoint(),
							on.get(i).getPoint()));
					a.child.put(b, d);
					b.child.put(a, d);
				}
			}
		}
		return nodes;
	}

	private static boolean between(float v, float a, float b) {
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}
}
