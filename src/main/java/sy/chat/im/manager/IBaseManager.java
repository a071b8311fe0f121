/*
 * Lifecycle contract shared by the managers: set up with init, tear down with onDestroy.
 */
package sy.chat.im.manager;

public interface IBaseManager {


	/**
	 * 初始化作用
	 */
	void init();


	/**
	 * 销毁管理器
	 */
	void onDestroy();
}
