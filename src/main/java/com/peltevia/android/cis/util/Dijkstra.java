package com.peltevia.android.cis.util;

import com.peltevia.android.cis.model.Node;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dijkstra算法实现，附带路径获取
 * 算法并不处理Node间的关系，Node间的连接情况直接通过Node的child属性整理出来
 * Dijkstra类只需要输入所有点的List和需要开始计算的起点Node即可得出以这个起点为出发点到其他点的最短路径
 * 其中点到点的距离在Node的child属性里
 * 路径查询只需要通过getPath()方法传入终点Node的seq既可得到从初始节点到终点的未经处理的path路径
 * 
 * 使用方法
 * List<Node> nodes = new ArrayList<Node>();
 * nodes.add(node0);
 * nodes.add(node1);
 * nodes.add(node2);
 * nodes.add(node3);
 * nodes.add(node4);
 * nodes.add(node5);
 * 
 * //设置Start至A，B的值
 * Start.child.put(A, 100);
 * Start.child.put(B, 30);
 * //设置A至E，D的值
 * A.child.put(E, 40);
 * A.child.put(D, 50);
 * //设置B至A,C,D,的值
 * B.child.put(A, 10);
 * B.child.put(C, 20);
 * B.child.put(D, 40);
 * //设置C至D的值
 * C.child.put(D, 50);
 * //设置D至E的值
 * D.child.put(E, 30);
 * 
 * //用Start节点初始化Dijkstra
 * Dijkstra dijkstra = new Dijkstra(nodes, 0);
 * 
 * //输出Start到E节点的路径
 * int[] path = dijkstra.getPath(E.seq);
 * System.out.println("路径有：");
 * for(int i=0; i<path.length; i++){
 * 		System.out.println("" + path[i]);
 * }
 */
public class Dijkstra {
	/**	待处理节点集合	*/
	Set<Node> open = new HashSet<Node>();
	/**	已处理节点集合	*/
	Set<Node> close = new HashSet<Node>();
	
	/** 存放当前计算节点到其他节点的累积距离 */
	Map<Integer, Integer> path = new HashMap<Integer, Integer>();
	/** 存放路径具体信息 */
	Map<Integer, String> pathInfo = new HashMap<Integer, String>();
	
	/**
	 * 初始化函数
	 * @param nodes 传入所有节点的列表
	 * @param startIndex 开始计算的节点在列表中的索引
	 */
	public Dijkstra(List<Node> nodes, int startIndex){
		// startIndex is a position in the nodes list, not a seq; the node found there becomes the
		// source of every distance and path.
		Node start = nodes.get(startIndex);//初始化时选择的起点
		open.addAll(nodes);//把所有节点放入待处理集合中
		open.remove(start);//把起点从待处理集合中移除
		close.add(start);//把起点加入已处理集合中
		
		// Direct neighbours of start get their edge weight as the initial distance and a path of
		// "startSeq-childSeq".
		for(Node n : start.child.keySet()){
			path.put(n.seq, start.child.get(n));//把起点的所有子节点放入Path
			pathInfo.put(n.seq, start.seq + "-" + n.seq);//初始化路径信息
		}
		//把未直接联通的子节点的距离设置为无限大与路径信息的前段
		for(Node m : open){
			if(!start.child.containsKey(m)){
				path.put(m.seq, Integer.MAX_VALUE);
				pathInfo.put(m.seq, String.valueOf(start.seq));
			}
		}
		computePath(start);//开始计算
	}
	
	/** 核心计算函数 */
	public void computePath(Node start){
		Node nearest = getShortestPath(start);
		// Recursion stops here when the given node has no child left in open.
		if(nearest == null) return;//如果距离当前点的所有子节点都是无限大，那么说明已经完成了最短路径的推算
		close.add(nearest);//把得到最小差的节点放入已处理集合
		open.remove(nearest);//待处理集合中移除
		Map<Node, Integer> sc = nearest.child;//获得nearest所有的子节点列表
		for(Node e : sc.keySet()){
			if(open.contains(e)){//若子节点存在于待处理集合中，执行以下操作
				int d = path.get(nearest.seq);
				Integer model = sc.get(e);
				Integer newCompute = d + model;
				if(path.get(e.seq) > newCompute){//若通过起始节点到子节点 的距离小于原路径推算的距离
					path.put(e.seq, newCompute);//替换原路径的距离
					// start.child doubles as the running distance table that getShortestPath picks
					// from. This mutates the caller's start node.
					start.child.put(e, newCompute);//替换起始节点和子节点间的距离
					close.add(start);//将起始节点放入已处理集合
					// Extends nearest's path by one hop, e.g. "0-2" becomes "0-2-3".
					pathInfo.put(e.seq, pathInfo.get(nearest.seq) + "-" + e.seq);
				}
			}
		}
		// Continues first from start, which now sees improved distances, then from nearest.
		computePath(start);//递归计算
		computePath(nearest);
	}
	
	/** 获得路径 */
	public int[] getPath(int end) {
		// An unknown seq, including the start's own seq, gives null.
		if(pathInfo.containsKey(end)){
			String info = pathInfo.get(end);
			if(info != null){
				// "0-2-3" becomes {0, 2, 3}, in order from start to end.
				String[] str = info.split("-");
				int[] is = new int[str.length];
				for(int i=0; i<str.length; i++){
					is[i] = Integer.valueOf(str[i]);
				}
				return is;
			}
		}
		return null;
	}
	
	/** 打印路径信息 */
	public void printPathInfo(){
		Set<Map.Entry<Integer, String>> pathInfos = this.pathInfo.entrySet();
		for(Map.Entry<Integer, String> pathInfo:pathInfos){
			System.out.println(String.valueOf(pathInfo.getKey()) + ":" + pathInfo.getValue());
		}
	}
	
	/**
	 * 获得距离某一个点Node最小距离的子节点 
	 * @param node
	 * @return Node
	 */
	private Node getShortestPath(Node node){
		// Picks the open child with the smallest value in node.child. Ties keep whichever HashMap
		// iteration meets first. Returns null if no child is still open.
		Node res = null;
		
		int minDis = Integer.MAX_VALUE;
		Map<Node, Integer> sc = node.child;
		for(Node e : sc.keySet()){
			if(open.contains(e)){//如果子节点存在与待处理节点集合中
				int d = sc.get(e);
				if(d < minDis){
					minDis = d;
					res = e;
				}
			}
		}
		
		return res;
	}
}
