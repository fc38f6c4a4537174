/*
 * Tracks the printer's file browser for two storage sides, internal and external, chosen by
 * isInternalMemory; each public call acts on the selected side only. Each side keeps a stack of
 * folder names that builds both the request path and the display breadcrumb, a list of entries for
 * the current folder, and a map from file path to entries whose G-code header has arrived. A
 * listing runs as moveDirectory or moveUpperDirectory, which empty the list, then addFileData for
 * each received entry, then updateFileData as headers come in. getFileList merges cached headers
 * back in, and getIsRequestFileInfo returns false for paths already cached.
 */
package com.cyribex.mobile_controller.data;

import android.text.TextUtils;

import com.cyribex.mobile_controller.R;
import com.cyribex.mobile_controller.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileListData {
	private static final String TAG = "FileListData";
	/**
	 * Selects which side every other call works on; switching keeps both sides' state intact.
	 */
	private boolean isInternalMemory = true;

	/**
	 * Header cache keyed by CyribexFileData.getPath(). It survives folder changes and is cleared
	 * only by clearMemory, so headers are not fetched twice.
	 */
	private Map<String, CyribexFileData> mapInternalFileData = new HashMap<String, CyribexFileData>();
	private Map<String, CyribexFileData> mapExternalFileData = new HashMap<String, CyribexFileData>();

	/**
	 * Null means no listing has started on this side; isHaveDirectory relies on that.
	 */
	private List<CyribexFileData> interListFile = null;
	/**
	 * Folder segments from the root down; the last element is the current folder.
	 */
	private List<String> interListFilePath = new ArrayList<String>();

	private List<CyribexFileData> exterListFile = null;
	private List<String> exterListFilePath = new ArrayList<String>();

	/**
	 * Resets only the selected side, including its header cache, and leaves the other side
	 * untouched.
	 */
	public void clearMemory() {
		if (isInternalMemory) {
			mapInternalFileData.clear();
			interListFile = null;
			interListFilePath.clear();
		} else {
			mapExternalFileData.clear();
			exterListFile = null;
			exterListFilePath.clear();
		}
	}

	/**
	 * Expects interListFile to already exist, i.e. a folder was entered before. The list is
	 * emptied because its entries belong to the folder being left.
	 */
	private String interMoveUpperDirectory() {
		interListFile.clear();
		if (interListFilePath.size() > 0) {
			// Popping on an empty stack is skipped, so going up from the root keeps the path at
			// "./".
			interListFilePath.remove(interListFilePath.size() - 1);
		}
		return interDirectoryPath();
	}

	/**
	 * "./" is the root marker: it clears the stack before being pushed, so entering the root
	 * always gives the one-element stack ["./"].
	 */
	private String interMoveDirectory(String folderPath) {
		if (interListFile == null) {
			interListFile = new ArrayList<CyribexFileData>();
		} else {
			interListFile.clear();
		}

		if (folderPath.equals("./")) {
			interListFilePath.clear();
		}
		interListFilePath.add(folderPath);
		return interDirectoryPath();
	}

	/**
	 * Joins segments with "/": ["./", "models"] gives "./models". An empty stack gives "./".
	 */
	private String interDirectoryPath() {
		String directory = "";
		for (String folder : interListFilePath) {
			if (!TextUtils.isEmpty(directory)) {
				directory += "/";
			}
			directory += folder;
		}

		if (TextUtils.isEmpty(directory)) {
			return "./";
		}
		return directory;
	}

	/**
	 * Builds a breadcrumb that starts with the memory's label and puts " > " between parts; with
	 * label L, ["./", "models"] gives "L > ./ > models".
	 */
	private String interDisplayDirectoryPath() {
		String directory = Utils.getString(R.string.internal_memory);
		for (String folder : interListFilePath) {
			if (!TextUtils.isEmpty(directory)) {
				directory += " > ";
			}
			directory += folder;
		}
		return directory;
	}

	private String externalMoveUpperDirectory() {
		exterListFile.clear();
		if (exterListFilePath.size() > 0) {
			exterListFilePath.remove(exterListFilePath.size() - 1);
		}
		return externalDirectoryPath();
	}

	private String externalMoveDirectory(String folderPath) {
		if (exterListFile == null) {
			exterListFile = new ArrayList<CyribexFileData>();
		} else {
			exterListFile.clear();
		}
		if (folderPath.equals("./")) {
			exterListFilePath.clear();
		}
		exterListFilePath.add(folderPath);
		return externalDirectoryPath();
	}

	private String externalDirectoryPath() {
		String directory = "";
		for (String folder : exterListFilePath) {
			if (!TextUtils.isEmpty(directory)) {
				directory += "/";
			}
			directory += folder;
		}

		if (TextUtils.isEmpty(directory)) {
			return "./";
		}
		return directory;
	}

	private String externalDisplayDirectoryPath() {
		String directory = Utils.getString(R.string.external_memory);
		for (String folder : exterListFilePath) {
			if (!TextUtils.isEmpty(directory)) {
				directory += " > ";
			}
			directory += folder;
		}
		return directory;
	}

	public boolean isInternalMemory() {
		return isInternalMemory;
	}

	public boolean isHaveDirectory() {
		if (isInternalMemory) {
			return !(interListFile == null);
		}
		return !(exterListFile == null);
	}

	/**
	 * True whenever the stack holds anything, including the lone root entry "./"; false only
	 * before any folder was entered or after popping to empty.
	 */
	public boolean getUpperDirectory() {
		if (isInternalMemory) {
			if (interListFilePath == null || interListFilePath.size() == 0) {
				return false;
			}
		} else {
			if (exterListFilePath == null || exterListFilePath.size() == 0) {
				return false;
			}
		}
		return true;
	}

	public void setInternalMemory(boolean isInternalMemory) {
		this.isInternalMemory = isInternalMemory;
	}

	/**
	 * Name of the innermost folder, or "./" when the stack is empty.
	 */
	public String getLastDirectoryName() {
		String directoryName;
		if (isInternalMemory) {
			if (interListFilePath.size() == 0) {
				directoryName = "./";
			} else {
				directoryName = interListFilePath.get(interListFilePath.size() - 1);
			}
		} else {
			if (exterListFilePath.size() == 0) {
				directoryName = "./";
			} else {
				directoryName = exterListFilePath.get(exterListFilePath.size() - 1);
			}
		}
		return directoryName;
	}

	public String getDirectoryName() {
		String directoryName;
		if (isInternalMemory) {
			directoryName = interDirectoryPath();
		} else {
			directoryName = externalDirectoryPath();
		}
		return directoryName;
	}

	public String getFileListDirectoryName() {
		String directoryName;
		if (isInternalMemory) {
			directoryName = interDisplayDirectoryPath();
		} else {
			directoryName = externalDisplayDirectoryPath();
		}
		return directoryName;
	}

	/**
	 * Returns the joined path of the new folder, which the caller can use to request its listing.
	 */
	public String moveDirectory(String folderPath) {
		String directoryPath;
		if (isInternalMemory) {
			directoryPath = interMoveDirectory(folderPath);
		} else {
			directoryPath = externalMoveDirectory(folderPath);
		}
		return directoryPath;
	}

	public String moveUpperDirectory() {
		String directoryName;
		if (isInternalMemory) {
			directoryName = interMoveUpperDirectory();
		} else {
			directoryName = externalMoveUpperDirectory();
		}
		return directoryName;
	}

	/**
	 * Returns a new list each time, so callers cannot change the stored one through it. An entry
	 * still waiting for its header is replaced by the cached entry for the same path, which shows
	 * a known thumbnail straight away.
	 */
	public List<CyribexFileData> getFileList() {
		List<CyribexFileData> list = new ArrayList<CyribexFileData>();
		if (isInternalMemory) {
			if (interListFile != null) {
				CyribexFileData storageData;
				for (CyribexFileData data : interListFile) {
					storageData = mapInternalFileData.get(data.getPath());
					if (data.getGcodeHeader() == null && storageData != null)
						list.add(storageData);
					else
						list.add(data);
				}
			}
		} else {
			if (exterListFile != null) {
				CyribexFileData storageData;
				for (CyribexFileData data : exterListFile) {
					storageData = mapExternalFileData.get(data.getPath());
					if (data.getGcodeHeader() == null && storageData != null)
						list.add(storageData);
					else
						list.add(data);
				}
			}
		}
		return list;
	}

	/**
	 * Entries with an empty or null name are dropped; the list is created on first use, so adding
	 * works even without moveDirectory.
	 */
	public void addFileData(CyribexFileData file) {
		if (TextUtils.isEmpty(file.getFileName())) {
			return;
		}

		if (isInternalMemory) {
			if (interListFile == null) {
				interListFile = new ArrayList<CyribexFileData>();
			}
			interListFile.add(file);
		} else {
			if (exterListFile == null) {
				exterListFile = new ArrayList<CyribexFileData>();
			}
			exterListFile.add(file);
		}
	}

	/**
	 * 파일 데이터 업데이트 되었는지 확인
	 */
	public boolean updateFileData(CyribexFileData receivedFile) {
		// A reply without a header has nothing to apply, so it is ignored.
		if(receivedFile.getGcodeHeader() == null){
			return false;
		}

		if (isInternalMemory) {
			if (interListFile == null) {
				return false;
			} else {
				CyribexFileData file;
				int size = interListFile.size();
				for (int i = 0; i < size; i++) {
					file = interListFile.get(i);
					// Folders carry no G-code header and null slots are skipped, so only files can
					// take a header.
					if (file == null || file.getIsDirectory()){
						continue;
					}
					// The first file whose dataCode equals the reply's receives the header and is
					// cached under its path; later files with the same code are left alone.
					if (file.getDataCode() == receivedFile.getDataCode()) {
						interListFile.get(i).setGcodeHeader(receivedFile.getGcodeHeader());
						putFileDataToMap(file);
						return true;
					}
				}
			}
		} else {
			if (exterListFile == null) {
				return false;
			} else {
				CyribexFileData file;
				int size = exterListFile.size();
				for (int i = 0; i < size; i++) {
					file = exterListFile.get(i);
					if (file == null || file.getIsDirectory()){
						continue;
					}
					if (file.getDataCode() == receivedFile.getDataCode()) {
						exterListFile.get(i).setGcodeHeader(receivedFile.getGcodeHeader());
						putFileDataToMap(file);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Number of entries in the current folder, 0 when no listing exists.
	 */
	public int getDirectoryItemCount() {
		int count = 0;

		if (isInternalMemory) {
			if (interListFile == null) {
				return 0;
			} else {
				count = interListFile.size();
			}
		} else {
			if (exterListFile == null) {
				return 0;
			} else {
				count = exterListFile.size();
			}
		}
		return count;
	}

	/**
	 * True when the selected side has no cached entry with a header for the file's path, i.e. its
	 * info still has to be requested.
	 */
	public boolean getIsRequestFileInfo(CyribexFileData requestFile) {
		if (isInternalMemory) {
			CyribexFileData memoryData = mapInternalFileData.get(requestFile.getPath());
			if (memoryData == null || memoryData.getGcodeHeader() == null) {
				return true;
			}
		} else {
			CyribexFileData memoryData = mapExternalFileData.get(requestFile.getPath());
			if (memoryData == null || memoryData.getGcodeHeader() == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only entries with a header are cached; an entry with the same path replaces the earlier one.
	 */
	private void putFileDataToMap(CyribexFileData file) {
		if(file.getGcodeHeader() == null){
			return;
		}
		if (isInternalMemory) {
			mapInternalFileData.put(file.getPath(), file);
		} else {
			mapExternalFileData.put(file.getPath(), file);
		}
	}

	/**
	 * Logs only the internal listing, whatever side is selected, skipping null slots.
	 */
	public void log() {
		CyribexFileData data;
		int size = interListFile.size();
		for(int i=0; i<size; i++) {
			data = interListFile.get(i);
			if(data == null)
				continue;
			data.log("FileListData. ["+i+"]");
		}
	}
}
