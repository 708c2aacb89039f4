package com.norvomex.main.controller.audiotool;

/**
 * Outcome callback for a delete; a failure reports its reason only as message text.
 */
public interface DeleteListener {
		/**
		 * 删除成功
		 */
		public void success();

		/**
		 * 删除失败
		 * @param errMessage
		 */
		public void failed(String errMessage);
	}
