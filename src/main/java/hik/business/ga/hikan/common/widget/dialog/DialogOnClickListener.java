/*
 * Confirm and cancel callbacks the custom dialogs invoke from their buttons.
 */
package hik.business.ga.hikan.common.widget.dialog;

/**
 * 
 * 交互接口
 *
 */
public interface DialogOnClickListener {

	void onConfirm();
	
	void onCancel();
	
}
