/*
 * Supplies the Chinese text for the GDE user interface under the same keys, in the same order, as
 * the Italian bundle. ResourceBundle.getBundle loads it for the base name
 * com.prinofen.gde.GdeStrBundle when GdeStrings initialises with a Chinese language locale.
 * GdeStrings either returns a value unchanged or formats it with MessageFormat, which fills {0},
 * {1} and {2} from the caller's argument array by index.
 */
package com.prinofen.gde;

import java.util.ListResourceBundle;

/**
 * Chosen for any default locale whose language is Chinese, since GdeStrings.init drops the
 * country. Keys absent here fall back through the bundle's parent chain, and a key missing
 * everywhere comes back from GdeStrings in angle brackets.
 */
public class GdeStrBundle_zh extends ListResourceBundle {
				/**
				 * Each row is {key, text}. No value contains an apostrophe, so MessageFormat
				 * applies no quoting. The ASCII double quotes around {0} are plain characters and
				 * sit inside the full-width quotes. INSTANCE_ERROR places {0} first here, so with
				 * arguments "page" and "bean" it yields "page 中找不到 bean". APPLET_REPORT needs
				 * three arguments, filling {0} through {2}.
				 */
				static private final Object[][] strings = { { "PROP_TITLE",  "属性 [{0}]" }, 
					    { "CSTM_TITLE",  "自定义 [{0}]" }, 
					    { "NO_SELECTION",  "未选择任何对象" }, 
					    { "BEANBOX_NAME",  "图形显示面板" }, 
					    { "BACKGROUND",  "背景" }, 
					    { "WIDTH_PROP",  "宽度" }, 
					    { "HEIGHT_PROP",  "高度" }, 
					    { "BK_IMAGE",  "背景图像" }, 
						    { "STD_PALETTE_NAME",  "标准" }, 
						    { "PASSWORD_DLG_TITLE",  "密码输入" }, 
						    { "CONFIRM_DLG_TITLE",  "确认显示更改" }, 
						    { "CONFIRM_MSG",  "当前显示“ \"{0}\" ”已修改." }, 
						    { "PROCEED_MSG",  "更改显示将导致所有修改被丢弃。是否继续?" }, 
					    { "BEAN_STATUS",  "{0} 报告发生通讯错误\n\t{1}" },
					    { "BEAN_READ_ERROR",  "{0} 报告发生初始化错误\n\t{1}" },
					    { "BEAN_WRITE_ERROR",  "{0} 报告发生 PLC 写入错误\n\t{1}" },
					    { "APPLET_REPORT",  "{0} 报告发生错误。{1}:\n\t{2}" },
					    { "INVALID_TOKEN_ERROR",  "剖析“ \"{0}\" ”时发生语法错误" },
					    { "NO_SUCH_PROPERTY_ERROR",  "找不到属性“ \"{0}\" ”" },
					    { "INVALID_PROPERTY_ERROR",  "属性“ \"{0}\" ”不是可设置属性" },
					    { "NO_EDITOR_ERROR",  "找不到属性“ \"{0}\" ”的属性编辑器" },
	 	 	 	 	    { "NO_TEXTEDIT_ERROR",  "不支持使用文字设置属性“ \"{0}\" ”" },
 	 	 	 	 	    { "ILLEGAL_VALUE_ERROR",  "“ \"{0}\" ”不是用来设置属性“ \"{1}\" ”的合法值" },
					    { "NO_MGR_ERROR",  "HTML 页中找不到 LiveBeanMgrApplet" },
	  					    { "INSTANCE_ERROR",  "{0} 中找不到 {1}" }, 
  					    { "NAME_PROMPT",  "将图形显示另存为:" }, 
 					    { "DELETE_PROMPT",  "删除图形显示 {0}?" }, 
 					    { "PASSWORD_PROMPT",  "允许写入访问的密码:" }, 
 	 	 	 	 	     { "ALIGN_PROMPT",  "对齐边沿:" }, 
 	 	 	 	 	    { "CENTER_PROMPT",  "对齐中心:" }, 
 	 	 	 	 	    { "SPACE_PROMPT",  "均匀间隔:" }, 
 	 	 	 	 	    { "MATCH_PROMPT",  "匹配尺寸:" }, 
 	 	 	 	 	    { "GRID_WIDTH_PROMPT",  "网格列宽  ({0} - {1}):" }, 
 	 	 	 	 	    { "GRID_HEIGHT_PROMPT",  "网格行高 ({0} - {1}):" }, 
					    { "SAVE_BTN_LBL",  "保存..." }, 
					    { "DELETE_BTN_LBL",  "删除..." }, 
					    { "EDIT_BTN_LBL",  "编辑..." }, 
					    { "PWORD_BTN_LBL",  "密码..." }, 
					    { "PROP_BTN_LBL",  "属性..." }, 
					    { "CSTM_BTN_LBL",  "自定义..." }, 
					    { "CUT_BTN_LBL",  "剪切" }, 
					    { "COPY_BTN_LBL",  "复制" }, 
					    { "PASTE_BTN_LBL",  "粘贴" }, 
					    { "LAYOUT_BTN_LBL",  "布局..." }, 
					    { "OPTIONS_BTN_LBL",  "选项..." }, 
					    { "LEFT_BTN_LBL",  "左" }, 
					    { "TOP_BTN_LBL",  "上" }, 
					    { "RIGHT_BTN_LBL",  "右" }, 
					    { "BOTTOM_BTN_LBL",  "下" }, 
					    { "HORIZ_BTN_LBL",  "水平" }, 
					    { "VERT_BTN_LBL",  "垂直" }, 
	 	 	 	 	    { "WIDTH_BTN_LBL",  "宽度" }, 
	 	 	 	 	    { "HEIGHT_BTN_LBL",  "高度" }, 
	 	 	 	 	    { "SHOW_GRID_BOX_LBL",  "显示网格" }, 
	 	 	 	 	    { "SNAP_GRID_BOX_LBL",  "锁定至网格" }, 
	 	 	 	 	    { "CONN_LBL",  "连接" }, 
	 	 	 	 	    { "DISCONN_LBL",  "断开连接" }, 
	 	 	 	 	    { "START_LBL",  "启动" }, 
	 	 	 	 	    { "STOP_LBL",  "停止" }, 
	 	 	 	 	    { "RESUME_LBL",  "恢复" }, 
	 	 	 	 	    { "SUSPEND_LBL",  "暂停" }, 
	 	 	 	 	    { "OK_BTN_LBL",  "确定" }, 
	 	 	 	 	    { "CANCEL_BTN_LBL",  "取消" }, 
	 	 	 	 	    { "YES_BTN_LBL",  "是" }, 
	 	 	 	 	    { "NO_BTN_LBL",  "否" }, 
	 	 	 	 	    { "DONE_BTN_LBL",  "完成" }, 
	 	 	 	 	    { "GDT_NEW_ITEM", "<new>" },
	 	 	 	 	    { "SYMBOL_INFO_NA", "变量列表不可用。无法查询变量" }, 
	 	 	 	 	    { "SYMBOL_INFO_IS", "变量列表来自程序  {0}  。无法查询变量" }, 
	 	 	 	 	    { "PROG_INFO_NA",  "PLC 程序信息不可用" }, 
	 	 	 	 	    { "PROG_INFO_IS",  "PLC 程序是  {0}." }, 
	 	 	 	 	    { "LOADING_RES",  "正在载入资源..." }, 
	 	 	 	 	    { "READING_SYMBOLS",  "正在读取命名空间文件..." }, 
	 	 	 	 	    { "READING_GDTDIR",  "正在读取图形显示和密码文件..." }, 
	 	 	 	 	    { "PASSWORD_INVALID",  "无效密码" }, 
	 	 	 	 	    { "PASSWORD_CANCELLED",  "密码已取消" }, 
	 	 	 	 	    { "PASSWORD_OK",  "密码已接受" }, 
	 	 	 	 	    { "CONNECT_ERROR",  "无法连接到 PLC: {0}" }, 
	 	 	 	 	    { "PASSWORD_ERROR",  "无法读取密码文件: {0}" }, 
	 	 	 	 	    { "GDT_ERROR",  "无法读取图形显示列表: {0}" }, 
	 	 	 	 	    { "LOAD_ERROR",  "无法载入图形显示文件 {0}: {1}" }, 
	 	 	 	 	    { "DELETE_ERROR",  "无法删除图形显示文件 {0}: {1}" }, 
	 	 	 	 	    { "SAVE_ERROR",  "无法保存图形显示 {0}: {1}" }, 
	 	 	 	 	    { "INSERT_ERROR",  "插入 bean {0} 失败: {1}" }, 
		};

		/**
		 * Hands ListResourceBundle the shared static array itself, not a copy, when it builds its
		 * lookup table on first use.
		 */
		public Object[][] getContents() {
			return strings;
		}
	}
