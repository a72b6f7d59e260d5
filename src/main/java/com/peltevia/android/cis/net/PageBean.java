/*
 * Serializable page of results: current page, page size, start row, total pages and total rows,
 * plus the items on this page.
 */
package com.peltevia.android.cis.net;

import java.io.Serializable;
import java.util.List;

/**
 * @功能说明 ：分页数据
 */
public class PageBean<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int currentPage;

	/**
	 * pageSize and startRow have setters only, so they cannot be read back through this class.
	 */
	private int pageSize;

	private int startRow;

	private int totalPages;

	/**
	 * Totals come from whoever fills the bean; nothing here checks them against list.size().
	 */
	private int totalRows;

	private List<T> list;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
